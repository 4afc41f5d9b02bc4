package com.qq.e.comm.plugin.util;

import android.net.Uri;

/** Joins two parts with a separator; tests for parts in a string; URL query helpers. */
public class StringUtil {

    public static String join(String first, String separator, String second) {
        return concat(first, separator, second);
    }

    public static String concat(String first, String separator, String second) {
        return String.valueOf(first) + separator + second;
    }

    /** True when the text holds both parts. */
    public static boolean containsPart(String text, String first, String second) {
        return text != null && first != null && second != null && text.contains(first) && text.contains(second);
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }
}
