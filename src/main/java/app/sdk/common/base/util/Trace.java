/*
 * Writes info and error log lines; a null message is logged as the text "null".
 */
package app.sdk.common.base.util;

import android.util.Log;

public class Trace {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
