/*
 * Runs SDK background work on a single shared cached thread pool, which creates threads as needed
 * and reuses idle ones. execute takes a Runnable with no result, while submit returns a Future.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The SDK's shared background pool. */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return POOL.submit(callable);
    }
}
