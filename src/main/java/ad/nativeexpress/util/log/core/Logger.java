/*
 * Writes info-level messages to Android's log under the given tag.
 */
package ad.nativeexpress.util.log.core;

import android.util.Log;

public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
