/*
 * Passes debug and info messages straight to Android's Log under the caller's tag.
 */
package com.vivo.ic;

import android.util.Log;

/** The download manager's log. */
public class VLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
