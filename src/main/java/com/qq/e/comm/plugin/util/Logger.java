/*
 * Sends every message to Android's log under the single tag gdt_plugin; a caller's tag only adds a
 * "tag: " prefix to the text. The debug variants go to Log.d and the error variants to Log.e, and
 * the many aliases all lead to the same few paths. A plain call with two Strings picks log(tag,
 * msg) over the varargs form, so log("report", text) prints "report: text" instead of treating
 * text as an argument.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.Arrays;

/** The plugin's log (tag {@link #TAG}); messages with arguments are formatted, or the arguments appended. */
public class Logger {

    public static final String TAG = "gdt_plugin";

    /**
     * With no arguments, msg is returned as it is. With a % it tries String.format, so "%d ads"
     * with 3 gives "3 ads". A bad pattern such as "rate %q" with 1 falls back to "rate %q [1]".
     * Without a %, the arguments are appended the same way, and deepToString also expands nested
     * arrays.
     */
    static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return msg;
        }
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (RuntimeException e) {
                // falls through to the plain form
            }
        }
        return msg + " " + Arrays.deepToString(args);
    }

    private static String tagged(String tag, String msg) {
        // A null or empty tag gives the message alone, with a null message printed as null.
        return tag == null || tag.isEmpty() ? String.valueOf(msg) : tag + ": " + msg;
    }

    public static void log(String msg) {
        // String.valueOf makes a null message print as null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tagged(tag, msg));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.d(TAG, tagged(tag, format(msg, args)));
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(TAG, tagged(tag, msg), t);
    }

    public static void logFormat(String msg, Object... args) {
        log(msg, args);
    }

    /**
     * Takes a plain array, which is passed on as the varargs of log(tag, msg, args).
     */
    public static void logFormat(String tag, String msg, Object[] args) {
        log(tag, msg, args);
    }

    public static void debug(String msg, Object... args) {
        log(msg, args);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugWithTag(String tag, String msg, Object[] args) {
        log(tag, msg, args);
    }

    public static void d(String tag, String msg, Object[] args) {
        log(tag, msg, args);
    }

    public static void d(String msg, Object[] args) {
        log(msg, args);
    }

    public static void print(String msg, Object... args) {
        log(msg, args);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tagged(tag, msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Like error(tag, msg), but also logs the throwable's stack trace.
     */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tagged(tag, msg), t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }

    public static String toLogString(Request request) {
        // Headers print through the map's toString, for example POST url
        // {Content-Type=application/json}.
        return request == null ? "null" : request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
