package sdk.core.base.common.util;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
