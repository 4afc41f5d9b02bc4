/*
 * Produces a URL-encoded signature from the values of a map, and returns "" when input is missing
 * or any step fails. sign hands the map to decodeValues, which URL-decodes each value and ignores
 * the keys. signList then sorts those values, so the result does not depend on map iteration
 * order. signValues joins the values, each preceded by a fixed separator, and removes four-byte
 * byte sequences. It hashes the result with Wave.waveStringNet and returns a fixed prefix plus
 * that long, URL-encoded.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import protect.strings.core.decoder.impl.AdMediator;

public class UrlSigner {
    /**
     * Sorts the caller's list in place, so every element must be mutually comparable; decodeValues
     * supplies only Strings. For example, ["b","a"] is signed as ["a","b"]. A null or empty list
     * returns "" without reaching signValues.
     */
    private static String signList(Context context, ArrayList arrayList) {
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                Collections.sort(arrayList);
                Object[] values = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    values[i] = arrayList.get(i);
                }
                return signValues(context, values);
            }
        }
        return "";
    }

    /**
     * A null map is logged and gives "". An empty map also gives "", because decodeValues returns
     * an empty list.
     */
    public static String sign(Context context, HashMap hashMap) {
        if (hashMap == null) {
            Logger.error(AdMediator.decode(new byte[]{}, 199), AdMediator.decode(new byte[]{}, 250), new Throwable());
            return "";
        }
        return signList(context, decodeValues(hashMap, true));
    }

    /**
     * Encodes the string to bytes using a decoded charset name, drops four-byte sequences and
     * rebuilds the string from the kept bytes. Any exception, such as an unknown charset, returns
     * "".
     */
    private static String stripFourByteChars(String inString) {
        try {
            List arrayList = new ArrayList();
            byte[] bytes = inString.getBytes(AdMediator.decode(new byte[]{}, 213));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                // A lead byte of 11110xxx starts a four-byte sequence, which is skipped whole
                if ((b & 248) == 240 && length - i >= 4) {
                    // Together with the loop's i++, this skips the lead byte and the three bytes
                    // after it. A lead byte with fewer than four bytes left, for example at index
                    // 7 of 10, is kept as is.
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
            }

            byte[] bArr = new byte[arrayList.size()];
            for (int i = 0; i < bArr.length; i++) {
                bArr[i] = ((Byte) arrayList.get(i)).byteValue();
            }
            return new String(bArr, AdMediator.decode(new byte[]{}, 234));
        } catch (Exception e) {
            Logger.error(AdMediator.decode(new byte[]{}, 111), e.getMessage(), new Throwable());
            return "";
        }
    }

    /**
     * Null elements are signed as "", so a null value and an empty one give the same text. A null
     * context or null array is logged and returns "", as does any Throwable thrown while building
     * the signature.
     */
    private static String signValues(Context context, Object... objArr) {
        if (context != null) {
            if (objArr != null) {
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (objArr != null) {
                        for (Object obj : objArr) {
                            if (obj == null) {
                                obj = "";
                            }
                            stringBuffer.append(AdMediator.decode(new byte[]{}, 169));
                            stringBuffer.append(obj.toString());
                        }
                    }
                    // Stripping runs on the whole joined string, just before hashing.
                    long waveStringNet = Wave.waveStringNet(stripFourByteChars(stringBuffer.toString()));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(AdMediator.decode(new byte[]{}, 167));
                    stringBuilder.append(waveStringNet);
                    return URLEncoder.encode(stringBuilder.toString(), AdMediator.decode(new byte[]{}, 49));
                } catch (Throwable th) {
                    th.printStackTrace();
                    return "";
                }
            }
        }
        Logger.error(AdMediator.decode(new byte[]{}, 61), AdMediator.decode(new byte[]{}, 93));
        return "";
    }

    /**
     * Only values are used, and each value is cast to String, so a non-String value throws
     * ClassCastException. Duplicate values are all kept.
     */
    private static ArrayList decodeValues(HashMap hashMap, boolean decode) {
        ArrayList arrayList = new ArrayList();
        if (!(hashMap == null || hashMap.isEmpty())) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String str = (String) entry.getValue();
                if (str == null) {
                    str = "";
                }
                if (decode) {
                    try {
                        // On a malformed escape, such as a trailing "%", the exception leaves str
                        // undecoded and the raw value is added.
                        str = URLDecoder.decode(str, AdMediator.decode(new byte[]{}, 111));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(str);
            }
        }
        return arrayList;
    }
}
