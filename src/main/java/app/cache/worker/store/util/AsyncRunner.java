package app.cache.worker.store.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for results handed back from background work. */
public class AsyncRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler entries() {
        return handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void helper(Runnable runnable) {
        handler.post(runnable);
    }
}
