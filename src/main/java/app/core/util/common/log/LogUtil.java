/*
 * Thin wrappers that write info and error lines to android.util.Log under a tag.
 */
package app.core.util.common.log;

import android.util.Log;

public final class LogUtil {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
