/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package sdk.ads.base.support.util;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
