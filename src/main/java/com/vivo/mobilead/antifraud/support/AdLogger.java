/*
 * Wraps android.util.Log with a global on/off switch and a minimum priority, and decorates each
 * message before it is written. Each public level method checks enabled and the threshold, then
 * hands its format and arguments to formatMessage, which joins any String[] arguments through
 * joinStrings, applies String.format and puts the current thread id in front. Both settings are
 * static and shared by every caller, and their setters are private.
 */
package com.vivo.mobilead.antifraud.support;

import android.util.Log;

import encoded.strings.runtime.decoder.impl.AdMediator;
import encoded.strings.runtime.decoder.impl.StringDecoder3;

public final class AdLogger {

    /**
     * Compared against the android.util.Log priority constants; 5 equals Log.WARN, so by default
     * only warn and error pass the threshold.
     */
    private static int level = 5;
    /**
     * Starts false, so nothing reaches the log except through forceError until it is set.
     */
    private static boolean enabled = false;

    /**
     * Replaces String[] elements of args in place, so an Object[] passed explicitly is changed for
     * the caller; a String[] passed as the only vararg becomes args itself and is spread into
     * separate arguments, not joined.
     */
    private static String formatMessage(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        String message = String.format(format, args);
        return new StringBuilder(AdMediator.timer(new byte[]{}, 10)).append(Thread.currentThread().getId()).append(AdMediator.timer(new byte[]{}, 128)).append(message).toString();
    }

    /**
     * Example: {"a","b"} gives the opening text, "a", the separator, "b", then the closing text;
     * an empty array returns its own fixed text instead.
     */
    private static String joinStrings(String[] strings) {
        if (strings.length == 0) {
            return StringDecoder3.decode(new byte[]{}, 152);
        }
        StringBuilder logBuilder = new StringBuilder(StringDecoder3.decode(new byte[]{(byte) 27}, 64));
        int maxIndex = strings.length - 1;
        for (int i = 0; i < maxIndex; i++) {
            logBuilder.append(strings[i]);
            logBuilder.append(StringDecoder3.decode(new byte[]{}, 144));
        }
        logBuilder.append(strings[maxIndex]).append(AdMediator.timer(new byte[]{}, 2));
        return logBuilder.toString();
    }

    private static void setLevel(int level) {
        AdLogger.level = level;
    }

    public static void debug(String tag, String msg, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(msg, args));
        }
    }

    public static void logException(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    private static void setEnabled(boolean enabled) {
        AdLogger.enabled = enabled;
    }

    public static void warn(String tag, String msg, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(msg, args));
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(msg, args));
        }
    }

    private static void verbose(String tag, String msg, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(msg, args));
        }
    }

    // Logs regardless of the enabled flag.
    private static void forceError(String tag, String msg, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, args));
        }
    }

    public static String defaultTag = CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 7));
}
