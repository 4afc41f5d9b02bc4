/*
 * Writes tagged messages to Android's log, at info level through i and at warning level through w.
 */
package app.cache.worker.store.ip;

import android.util.Log;

public final class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
