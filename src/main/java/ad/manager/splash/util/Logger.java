/*
 * Writes tagged messages to Android's log: log at debug level, setLoadedPages at info level.
 */
package ad.manager.splash.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void setLoadedPages(String tag, String msg) {
        Log.i(tag, msg);
    }
}
