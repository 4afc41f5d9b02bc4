/*
 * log writes at debug level; put records a key=value pair at info level under one fixed tag.
 */
package sdk.core.common.ads.util;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void put(String key, String value) {
        Log.i("SdkState", key + "=" + value);
    }
}
