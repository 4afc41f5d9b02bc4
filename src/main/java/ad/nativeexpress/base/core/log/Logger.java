/*
 * Thin wrappers that write a tagged message to Android's log at verbose, debug or info level.
 */
package ad.nativeexpress.base.core.log;

import android.util.Log;

public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
