package com.qq.e.comm.plugin.util;

import android.net.Uri;

/** URL query helpers. */
public class StringUtil2 {

    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }
}
