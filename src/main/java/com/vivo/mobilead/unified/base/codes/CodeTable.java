/*
 * Turns numbers into new numbers by joining a fixed decoded prefix with the number's digits and
 * parsing the result, and maps a small set of numeric codes to message strings. Either getMessage
 * method fills the static message table on its first lookup, so callers need no setup step. Both
 * lookups share that one table.
 */
package com.vivo.mobilead.unified.base.codes;

import android.text.TextUtils;
import android.util.SparseArray;

import stringguard.core.text.codec.impl.AdMediator;
import stringguard.core.text.codec.impl.StringDecoder3;

public class CodeTable {
    /**
     * Keyed by int code. It stays empty until the first lookup, and that emptiness is what
     * triggers filling it.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // 各 resolve 方法在数值前拼接一个前缀后重新解析，解析失败时返回原值
    public static int resolveCode(int code) {
        int resolveCode = code;
        try {
            // The decoded prefix and the code's decimal digits are joined and parsed as an int. A
            // result that is not a valid int, such as one longer than ten digits or above
            // 2147483647, throws and leaves the input value in place.
            resolveCode = Integer.parseInt(StringDecoder3.decode(new byte[]{}, 194) + code);
        } catch (Exception e) {
        }

        return resolveCode;
    }

    public static int resolveSize(int size) {
        int resolveSize = size;
        try {
            // Same pattern as resolveCode, but it uses a different decoding call and key, so the
            // prefix joined to the value differs.
            resolveSize = Integer.parseInt(AdMediator.timer(new byte[]{}, 90) + size);
        } catch (Exception e) {
        }

        return resolveSize;
    }

    public static int resolveOffset(int offset) {
        int resolveOffset = offset;
        try {
            resolveOffset = Integer.parseInt(StringDecoder3.decode(new byte[]{}, 165) + offset);
        } catch (Exception e) {
        }

        return resolveOffset;
    }

    public static int resolveLevel(int level) {
        int resolveLevel = level;
        try {
            resolveLevel = Integer.parseInt(AdMediator.timer(new byte[]{}, 219) + level);
        } catch (Exception e) {
        }

        return resolveLevel;
    }

    public static int resolveWeight(int weight) {
        int resolveWeight = weight;
        try {
            resolveWeight = Integer.parseInt(StringDecoder3.decode(new byte[]{}, 252) + weight);
        } catch (Exception e) {
        }

        return resolveWeight;
    }

    public static String getMessage(int code) {
        // The size check runs on every call, and the table is filled only while it holds no
        // entries.
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // A code with no entry, such as 20004, or with an empty entry falls back to one fixed
        // decoded message instead of null.
        return TextUtils.isEmpty(msg) ? StringDecoder3.decode(new byte[]{}, 17) : msg;
    }

    public static String getMessageOrDefault(int code, String defaultMessage) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        // Unlike getMessage, here the caller chooses the fallback, which may itself be null.
        return TextUtils.isEmpty(msg) ? defaultMessage : msg;
    }

    /**
     * Registers nine codes: 2, 4 and 5, and 20001 through 20007 without 20004. A later put for the
     * same key would replace the earlier one.
     */
    private static void initMessages() {
        messages.put(2, AdMediator.timer(new byte[]{}, 60));
        messages.put(4, StringDecoder3.decode(new byte[]{}, 165));
        messages.put(5, StringDecoder3.decode(new byte[]{}, 102));
        messages.put(20001, AdMediator.timer(new byte[]{}, 163));
        messages.put(20002, StringDecoder3.decode(new byte[]{}, 211));
        messages.put(20003, StringDecoder3.decode(new byte[]{}, 32));
        messages.put(20005, StringDecoder3.decode(new byte[]{}, 178));
        messages.put(20006, AdMediator.timer(new byte[]{}, 167));
        messages.put(20007, StringDecoder3.decode(new byte[]{}, 216));
    }

}
