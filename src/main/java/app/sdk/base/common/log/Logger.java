/*
 * Writes debug log lines; a null message is logged as the text "null".
 */
package app.sdk.base.common.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
