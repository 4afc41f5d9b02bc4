package sdk.ads.base.support.util;

import android.os.Handler;
import android.os.Looper;

public final class AsyncRunner {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after the delay. */
    public static void loaded(Runnable task, long delayMs) {
        main.postDelayed(task, delayMs);
    }
}
