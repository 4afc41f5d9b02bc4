package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Hands the local device id to the callback, then starts the server id polling when enabled. */
public class RequestRunnable implements Runnable {
    private final DeviceIdFetcher fetcher;
    private final boolean enabled;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public RequestRunnable(DeviceIdFetcher fetcher, boolean enabled, VivoAntiFraud.IDeviceIdCallback callback) {
        this.fetcher = fetcher;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public void run() {
        String id = fetcher.getDeviceId();
        if (callback != null) {
            callback.onSuccess(id);
        }
        if (enabled) {
            fetcher.startPolling();
        }
    }
}
