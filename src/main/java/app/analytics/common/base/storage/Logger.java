/*
 * Writes a tagged message to Android's log at info level.
 */
package app.analytics.common.base.storage;

import android.util.Log;

public final class Logger {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
