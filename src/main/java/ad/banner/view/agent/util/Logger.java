/*
 * Writes tagged messages to Android's log at debug or error level.
 */
package ad.banner.view.agent.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
