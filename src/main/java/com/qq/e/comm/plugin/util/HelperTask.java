package com.qq.e.comm.plugin.util;

/** The main process's helper: logs the helper thread and the system info once, off the main thread. */
public class HelperTask {

    public void start() {
        ThreadPools.singleExecutor.execute(new ThreadNameLogger());
    }
}
