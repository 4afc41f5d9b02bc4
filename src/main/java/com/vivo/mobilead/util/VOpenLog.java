/*
 * Writes warning and debug lines to the Android log; a null message is logged as "null".
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The SDK's open-platform log. */
public class VOpenLog {
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
