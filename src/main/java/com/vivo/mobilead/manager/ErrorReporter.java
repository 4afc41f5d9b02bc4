package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

/** The ad SDK's error reports and the URL macro replacement its reports use. */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        LogUtil.error("ErrorReporter", "report: " + t, t);
    }

    /** Replaces every occurrence of the placeholder key in url by value. */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url.replace(key, value == null ? "" : value);
    }
}
