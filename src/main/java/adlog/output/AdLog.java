package adlog.output;

import android.util.Log;

/** Log output of the vivo ad SDK's device helpers. */
public class AdLog {
    public static void write(String tag, String msg) {
        Log.d(tag, msg);
    }
}
