package diagnostics.log;

import android.util.Log;

/** Log output of the SDK's OAID reader. */
public class LogUtils {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
