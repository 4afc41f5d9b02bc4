/*
 * Supplies wall-clock millisecond timestamps and checks whether text contains Han-script
 * characters.
 */
package com.vivo.mobilead.util;

/** Request timestamps. */
public class TimeUtils {
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** Whether the text has a Chinese character. */
    public static boolean hasChinese(String text) {
        // A null text fails the loop test at once, so the method returns false.
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
