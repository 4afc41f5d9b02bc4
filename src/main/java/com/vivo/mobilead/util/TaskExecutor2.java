package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs the SDK's callbacks on the main thread. */
public class TaskExecutor2 {
    private static final TaskExecutor2 INSTANCE = new TaskExecutor2();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor2 getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
