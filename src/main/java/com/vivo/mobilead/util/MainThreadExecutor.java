/*
 * Posts runnables to a handler on the main looper, so each runs later on the main thread in post
 * order, even when posted from it.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs the SDK's callbacks on the main thread. */
public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
