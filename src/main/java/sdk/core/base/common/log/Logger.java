/*
 * Writes the message at debug level under the given tag.
 */
package sdk.core.base.common.log;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
