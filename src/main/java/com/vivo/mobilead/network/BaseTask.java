package com.vivo.mobilead.network;

/** Base of the SDK's network tasks: a task runs once or with retries, tags its charset, or checks a URL. */
public class BaseTask {
    public Object execute() throws RequestException {
        return null;
    }

    public Object executeWithRetry(int retry) throws RequestException {
        return execute();
    }

    public String tag() {
        return "UTF-8";
    }

    public boolean isUrlReachable(String url) {
        return false;
    }
}
