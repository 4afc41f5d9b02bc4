package sdk.module.internal.common.util;

import android.os.Handler;
import android.os.Looper;

public final class AsyncRunner {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void helper(Runnable task) {
        main.post(task);
    }
}
