package app.core.lib.lib.util;

import android.util.Log;

public final class Logger {
    public static void log(String msg) {
        Log.d("Agreement", msg);
    }
}
