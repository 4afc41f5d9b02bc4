/*
 * Writes tagged messages to Android's log at info level.
 */
package sdk.lib.core.util.log;

import android.util.Log;

public final class Logger {
    public static void application(String tag, String msg) {
        Log.i(tag, msg);
    }
}
