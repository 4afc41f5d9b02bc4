/*
 * Thin wrappers over the Android log: reportEvent logs at info level, logInfo at debug.
 */
package ad.nativeexpress.sdk.common.log;

import android.util.Log;

public class Logger {
    public static void reportEvent(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.d(tag, msg);
    }
}
