/*
 * Thin wrappers over Android's Log at debug, info, verbose and error level; error also passes the
 * exception so its stack trace is logged.
 */
package ads.core.common.base.util;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
