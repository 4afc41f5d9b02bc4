/*
 * Writes warning and debug messages to Android's log under the caller's tag.
 */
package sdk.module.core.util.tools;

import android.util.Log;

public final class SdkLog {
    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
