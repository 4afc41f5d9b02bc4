package app.core.lib.util.ads;

import android.util.Log;

public final class DebugLog {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
