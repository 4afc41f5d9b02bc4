/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package StringTable.core.common.ad.log;

import android.util.Log;

public final class Logger {
    public static void adCache(String tag, String msg) {
        Log.d(tag, msg);
    }
}
