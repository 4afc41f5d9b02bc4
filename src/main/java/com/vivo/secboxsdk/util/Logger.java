/*
 * Wraps android.util.Log, prefixing every tag with a fixed string, and returns Log's result.
 * buildTag passes the tag through String.valueOf, so a null tag becomes "null" instead of
 * throwing.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import secure.strings.internal.decoder.impl.AdMediator;

public final class Logger {
    private static String buildTag(String str) {
        String valueOf = String.valueOf(str);
        return AdMediator.timer(new byte[]{}, 186).concat(valueOf);
    }

    public static int logError(String str, String str2) {
        return Log.e(buildTag(str), str2);
    }

    public static int logInfo(String str, String str2) {
        return Log.i(buildTag(str), str2);
    }

    public static int logErrorWithThrowable(String str, String str2, Throwable th) {
        return Log.e(buildTag(str), str2, th);
    }
}
