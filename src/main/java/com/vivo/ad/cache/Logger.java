/*
 * Writes Android info and error logs only while the static enabled flag is true; each tag is a
 * fixed decoded prefix followed by the caller's tag.
 */
package com.vivo.ad.cache;

import android.util.Log;

import guard.strings.strings.codec.codec.AdMediator;

public class Logger {
    public static boolean enabled;

    public static void info(String str, String str2) {
        if (enabled) {
            Log.i(AdMediator.timer(new byte[0], 79) + str, str2);
        }
    }

    public static void error(String str, String str2, Throwable th) {
        if (enabled) {
            Log.e(AdMediator.timer(new byte[0], 199) + str, str2, th);
        }
    }
}
