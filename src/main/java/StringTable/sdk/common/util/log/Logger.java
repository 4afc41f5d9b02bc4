/*
 * Writes messages to the Android log at debug or warning level under the given tag.
 */
package StringTable.sdk.common.util.log;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
