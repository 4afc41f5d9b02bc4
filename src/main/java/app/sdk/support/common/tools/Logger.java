/*
 * Writes log lines at three levels: report at info, activityLayouts at debug and release at
 * warning.
 */
package app.sdk.support.common.tools;

import android.util.Log;

public class Logger {
    public static void report(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void activityLayouts(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void release(String tag, String msg) {
        Log.w(tag, msg);
    }
}
