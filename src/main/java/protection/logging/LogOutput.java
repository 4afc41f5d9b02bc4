package protection.logging;

import android.util.Log;

/** Log output of the vivo ad SDK's id observer. */
public class LogOutput {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
