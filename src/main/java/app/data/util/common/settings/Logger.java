/*
 * Writes error-level lines to android.util.Log under the given tag.
 */
package app.data.util.common.settings;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
