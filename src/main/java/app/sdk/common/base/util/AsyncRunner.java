/*
 * Runs tasks on the main thread after a delay, all through one shared main-looper Handler.
 */
package app.sdk.common.base.util;

import android.os.Handler;
import android.os.Looper;

public class AsyncRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
