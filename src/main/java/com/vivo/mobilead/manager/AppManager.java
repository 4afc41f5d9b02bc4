/*
 * Holds the context the SDK runs with, and starts the SDK's parts from it in one synchronized init
 * call. init stores the application context first. After that, isInitialized, getContext and
 * everything that reads them, such as the preference file and the ad loader's readiness check,
 * work. It then starts the parts in a fixed order, some on the calling thread and some through
 * TaskExecutor. The anti-fraud and config results only reach the log.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.database.RecordDatabase;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.RemoteConfig;
import com.vivo.mobilead.network.ConfigCallback;
import com.vivo.mobilead.network.ConfigLoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.manifest.ManifestVerifier;

/** The ad SDK's application state: the context the SDK was started with, and the start of its parts. */
public class AppManager {
    private static final String TAG = "AppManager";
    private static final AppManager INSTANCE = new AppManager();
    private volatile Context context;
    private volatile int appMode;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for the app: integration check, lifecycle tracker, record database, disk caches, download manager, device ids, anti-fraud id and the remote config. */
    public synchronized void init(Context ctx, String mediaId) {
        // Prefers the application context over ctx. Falls back to ctx itself when
        // getApplicationContext gives null, and stays null when ctx is null.
        Context app = ctx == null || ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        // A null context, or a second call with the same application context, does nothing, so
        // init may be called more than once. A different context runs the whole start-up again.
        if (app == null || app == context) {
            return;
        }
        // Set before any part starts, because the parts and the background device-id task read it
        // back through this class.
        context = app;
        if (context instanceof Application) {
            ActivityTracker.getInstance().registerLifecycle((Application) context);
        }
        // A failed integration check is only logged, and start-up continues with the remaining
        // parts.
        try {
            ManifestVerifier.getInstance().checkAll(context);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "integration check failed: " + e.getMessage());
        }
        RecordDatabase.getInstance().initialize(context);
        DiskCache.getInstance().initCaches(context);
        DownloadManager.getInstance().init(context);
        // Runs off the calling thread; the lambda reads the volatile context field at the moment
        // it runs.
        TaskExecutor.execute(() -> DeviceIdManager.getInstance().init(context));
        VivoAntiFraud.init(context, new VivoAntiFraud.VivoOption("mobilead", mediaId, mediaId, "release", "", true, false),
                new VivoAntiFraud.IDeviceIdCallback() {
                    @Override
                    public void onSuccess(String deviceId) {
                        LogUtil.info(TAG, "anti-fraud device id ready");
                    }

                    @Override
                    public void onError(int code) {
                        LogUtil.w(TAG, "anti-fraud device id failed: " + code);
                    }
                });
        TaskExecutor.submit(new ConfigLoadTask(mediaId, new ConfigCallback() {
            @Override
            public void onSuccess(RemoteConfig response) {
                LogUtil.info(TAG, "config loaded");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.w(TAG, "config load failed: " + code + " " + message);
            }
        }));
    }

    public Context getContext() {
        return context;
    }

    public int getAppMode() {
        return appMode;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
