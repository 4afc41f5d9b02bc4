/*
 * Writes a tagged message to Android's log at debug level.
 */
package ad.core.util.common.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
