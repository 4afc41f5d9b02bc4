/*
 * Runs tasks on the main thread's looper after a delay; the adapter's deferred loads use it.
 */
package ad.banner.view.agent.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
