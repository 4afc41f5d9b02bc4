package com.qq.e.comm.plugin.util;

/** Runs tasks off the main thread, on the plugin's cached pool. */
public class TaskRunner {

    public static void execute(Runnable task) {
        ThreadPools.cachedExecutor.execute(task);
    }
}
