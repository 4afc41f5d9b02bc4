package ads.core.common.base.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public final class AsyncRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
