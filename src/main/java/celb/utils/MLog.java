/*
 * Writes a message to the platform log at info level under the given tag.
 */
package celb.utils;

import android.util.Log;

public class MLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
