/*
 * Forwards to android.util.Log at four levels: d and debug write debug, info and log write info, w
 * writes warning, and e, error and logError write error. The three-argument forms add the
 * throwable's stack trace.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The vivo ad SDK's log: every form writes to the platform log under the caller's tag. */
public class LogUtil {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null as a
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
