/*
 * Forwards every message to android.util.Log under the tag "VivoUnion." plus the given tag. The
 * many alias methods all route into d, i, w and e, or call Log directly at the same level. Only
 * debug output is gated by isDebug; info, warn and error always log. Messages go through
 * String.valueOf, so a null message is logged as the text "null" instead of failing.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** Log front of the union SDK: every message goes to android.util.Log under "VivoUnion.<tag>". */
public final class Logger {
    /**
     * Public and mutable, default true, so debug lines print until some caller sets it false.
     */
    public static boolean isDebug = true;

    public enum Level { START, STOP }

    private static String tag(String tag) {
        // For example "Net" becomes "VivoUnion.Net".
        return "VivoUnion." + tag;
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(Level level) {
        // Logs the level's name, START or STOP, as a debug line under "VivoUnion.Level".
        d("Level", level.name());
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        // Logs at info level, with the throwable's stack trace.
        Log.i(tag(tag), String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
