/*
 * Checks that the SDK is started and the position id is set, submits an AdListLoadTask to
 * TaskExecutor, and posts the outcome to the main thread. Every answer reaches the callback
 * through the main handler, including the immediate not-ready failure. It never arrives
 * synchronously inside load. A null or empty list becomes ERROR_NO_AD.
 */
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.network.AdListLoadTask;
import com.vivo.mobilead.network.LoadCallback;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.HashMap;
import java.util.List;

/** Loads the ad list of one position for the public ad classes and answers on the main thread. */
public class UnifiedAdLoader {
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_INTERSTITIAL = 4;
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_REWARD = 9;
    public static final int TYPE_ICON = 10;

    /** The SDK is not started or the position id is empty. */
    public static final int ERROR_NOT_READY = 40218;
    /** The ad list came back empty. */
    public static final int ERROR_NO_AD = 40219;
    /** No answer within the fetch timeout. */
    public static final int ERROR_TIMEOUT = 40220;

    /**
     * Both methods run on the main thread, and onLoaded always gets a non-empty list.
     */
    public interface Callback {
        void onLoaded(List<AdInfo> ads);

        void onFailed(VivoAdError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(AdParams params, int adType, final Callback callback) {
        if (!AppManager.getInstance().isInitialized() || params == null || TextUtils.isEmpty(params.getPositionId())) {
            // Posted rather than called directly, so the callback runs after load returns, as it
            // does for a real load.
            MAIN.post(() -> callback.onFailed(new VivoAdError(ERROR_NOT_READY, "sdk not ready or no position id")));
            return;
        }
        // The position id fills both id arguments. A splash request passes 1 where every other
        // type passes -1.
        TaskExecutor.submit(new AdListLoadTask(params.getPositionId(), params.getPositionId(), adType, 0, 1, 0, 1, null,
                new HashMap<String, String>(), new LoadCallback() {
                    @Override
                    public void onSuccess(final List<AdInfo> ads) {
                        MAIN.post(() -> {
                            // An empty result is reported as a failure, so callers can read the
                            // first element of a loaded list without checking.
                            if (ads == null || ads.isEmpty()) {
                                callback.onFailed(new VivoAdError(ERROR_NO_AD, "no ad"));
                            } else {
                                callback.onLoaded(ads);
                            }
                        });
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // The task's error code and message are passed through unchanged.
                        MAIN.post(() -> callback.onFailed(new VivoAdError(code, message)));
                    }
                }, 1, adType == TYPE_SPLASH ? 1 : -1, "", "", 0, 0));
    }
}
