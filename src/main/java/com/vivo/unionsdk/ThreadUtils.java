/*
 * Runs background work on one shared cached pool, which creates threads as needed and reuses idle
 * ones.
 */
package com.vivo.unionsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background worker pool of the SDK. */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
