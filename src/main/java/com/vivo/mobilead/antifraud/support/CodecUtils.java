/*
 * Small string helpers: null and blank tests, random and timestamp identifiers, and a hex codec in
 * which every byte is also bit-inverted. decodeString parses hex pairs with hexToBytes, flips
 * every bit with invertBytes and builds a String with the platform default charset, while
 * encodeInvertedHex inverts first and then hex-encodes. No method keeps state between calls.
 */
package com.vivo.mobilead.antifraud.support;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import encoded.strings.runtime.decoder.impl.AdMediator;
import encoded.strings.runtime.decoder.impl.StringDecoder3;

public final class CodecUtils {

    /**
     * Builds i lowercase letters from 'a' to 'z' using a fresh Random; i of 0 gives an empty
     * string.
     */
    private static String randomLetters(int i) {
        char[] chars = new char[i];
        Random random = new Random();
        for (int j = 0; j < i; j++) {
            chars[j] = (char) (random.nextInt(26) + 'a');
        }
        return new String(chars);
    }

    /**
     * Turns each signed byte into 0..255 by adding 0x100 once when negative, so -1 becomes 255 and
     * prints "ff"; values below 0x10 get a prefix from StringDecoder3.decode before their single
     * lowercase digit.
     */
    private static String toHexString(final byte[] bA) {
        final StringBuilder sb = new StringBuilder(bA.length << 1);
        for (final byte b : bA) {
            int intval = b;
            while (intval < 0) {
                intval += 0x100;
            }
            if (intval < 0x10) {
                sb.append(StringDecoder3.decode(new byte[]{(byte) 0xfb}, 203));
            }
            sb.append(Integer.toString(intval, 0x10));
        }
        return sb.toString();
    }

    public static boolean isEmpty(final String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEqual(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    /**
     * Example: "9e" parses to 0x9e, inverting gives 0x61, and the result is "a"; the input must be
     * even-length hex, or hexToBytes throws.
     */
    public static String decodeString(String encoded) {
        return new String(invertBytes(hexToBytes(encoded)));
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    private static byte[] invertBytes(final byte[] bA) {
        byte[] inverted = new byte[bA.length];
        for (int i = 0; i < bA.length; i++) {
            byte b = bA[i];
            inverted[i] = (byte) ((b ^ 0xff));
        }
        return inverted;
    }

    // Hex-encodes the bitwise-inverted bytes of the string.
    private static String encodeInvertedHex(final String s) {
        final byte[] bA = invertBytes(s.getBytes());
        final StringBuilder sb = new StringBuilder(bA.length << 1);
        for (final byte b : bA) {
            int intval = b;
            while (intval < 0) {
                intval += 0x100;
            }
            if (intval < 0x10) {
                sb.append(AdMediator.timer(new byte[]{}, 28));
            }
            sb.append(Integer.toString(intval, 0x10));
        }
        return sb.toString();
    }

    /**
     * True for null, empty or whitespace-only input, since trimToNull trims and isEmpty then tests
     * what is left.
     */
    private static boolean isBlank(String s) {
        String trimmed = trimToNull(s);
        return isEmpty(trimmed);
    }

    private static String trimToNull(String s) {
        if (s == null) {
            return null;
        }
        String trimmed = s.trim();
        return trimmed;
    }

    public static String generateTimestampId() {
        // The fixed locale keeps the formatting of the millisecond time and of the random value, 0
        // to 99999, independent of the device locale.
        return String.format(Locale.CHINA, AdMediator.timer(new byte[]{}, 49), System.currentTimeMillis(), new Random().nextInt(100_000));
    }

    private static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }

    private static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Reads two bytes at a time, so an odd length throws IndexOutOfBoundsException and a non-hex
     * pair throws NumberFormatException; "ff" parses to 255 and the cast stores -1.
     */
    private static byte[] hexToBytes(final String hexString) {
        final byte[] bA = hexString.getBytes();
        final int length = bA.length;
        final byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            String hexPair = new String(bA, i, 2);
            result[i / 2] = (byte) Integer.parseInt(hexPair, 16);
        }
        return result;
    }
}
