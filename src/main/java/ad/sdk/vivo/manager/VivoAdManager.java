/*
 * Lazily creates one shared manager that starts the vivo AppManager with an app id. It records
 * when init began and whether the SDK then reports itself initialized.
 */
package ad.sdk.vivo.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AppManager;

/** Starts the vivo ad SDK for the game's ad agents and tells them when it is ready. */
public class VivoAdManager {
    private static VivoAdManager instance;

    public interface InitCallback {
        void onSuccess();
    }

    private long initTime;
    private boolean initSuccess;
    private InitCallback initCallback;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void init(Application application, String appId) {
        // The time is taken before the SDK call, so it marks when init started.
        initTime = System.currentTimeMillis();
        AppManager.getInstance().init(application, appId);
        initSuccess = AppManager.getInstance().isInitialized();
        // The callback must be set before init; one set afterwards is not called for that init.
        if (initSuccess && initCallback != null) {
            // Posting means onSuccess runs after init returns, even when init is called on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> initCallback.onSuccess());
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }
}
