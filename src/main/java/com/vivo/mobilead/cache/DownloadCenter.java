package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Routes the system's package-added events to the app downloads waiting for their install. */
public class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();
    private final Map<String, InstallCallback> callbacks = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public interface InstallCallback {
        void onInstall(Context context, Intent intent);
    }

    public synchronized void register(String url, InstallCallback callback) {
        if (url == null || callback == null) {
            return;
        }
        callbacks.put(url, callback);
        Context context = AppManager.getInstance().getContext();
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    for (InstallCallback cb : callbacks.values()) {
                        cb.onInstall(c, intent);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    public void unregisterAll() {
        callbacks.clear();
    }

    /** The download checks its install itself now: no package event goes to it. */
    public void markPending(String url) {
        if (url != null) {
            callbacks.remove(url);
        }
    }

    /** The download is over: no package event goes to it and its cached APK is deleted. */
    public void removeDownload(String url) {
        markPending(url);
        DownloadCacheUtils.deleteCache(url);
    }
}
