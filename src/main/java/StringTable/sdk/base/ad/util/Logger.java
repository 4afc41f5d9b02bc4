/*
 * Writes debug messages, and errors with their exception's stack trace, to the Android log.
 */
package StringTable.sdk.base.ad.util;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
