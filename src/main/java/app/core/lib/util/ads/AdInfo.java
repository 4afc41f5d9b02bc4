package app.core.lib.util.ads;

import android.app.Activity;
import android.util.Log;

/** Notes each showing of the agreement screen. */
public final class AdInfo {
    public static int shown;

    public static void init(Activity activity) {
        shown++;
        Log.i("Agreement", activity.getClass().getSimpleName() + " shown " + shown);
    }
}
