/*
 * Handles a task that a thread pool refuses by logging the pool's name and the task. The task is
 * then dropped, and the pool does not throw RejectedExecutionException.
 */
package com.vivo.mobilead.util.threading;

import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** Logs a task that the named pool refused. */
public class RejectedTaskHandler implements RejectedExecutionHandler {
    private final String name;

    public RejectedTaskHandler(String name) {
        this.name = name;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogUtil.w("ThreadHelper", "pool " + name + " rejected " + r);
    }
}
