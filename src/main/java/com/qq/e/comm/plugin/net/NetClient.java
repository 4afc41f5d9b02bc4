package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The plugin's HTTP client: high-priority requests run at once on a pool, low-priority ones one after another. */
public class NetClient {

    private static final NetClient INSTANCE = new NetClient();

    private final ExecutorService highPool = Executors.newCachedThreadPool();
    private final ExecutorService lowPool = Executors.newSingleThreadExecutor();

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public void submit(Request request, NetTask.Priority priority, NetCallback callback) {
        (priority == NetTask.Priority.High ? highPool : lowPool).execute(new NetTask(request, callback));
    }
}
