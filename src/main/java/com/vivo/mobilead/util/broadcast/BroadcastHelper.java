package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

/** Ties an ad's page to the SDK's action broadcasts (keyed by the ad's id). */
public class BroadcastHelper {
    /** Message type that closes the ad's page. */
    public static final int TYPE_CLOSE = 1;

    public static void register(AdInfo adInfo, CacheListener listener) {
        if (adInfo == null || CacheManager.getInstance().hasListener(adInfo.getAdId(), listener)) {
            return;
        }
        CacheManager.getInstance().register(adInfo.getAdId(), listener);
        CacheManager.getInstance().activate(adInfo.getAdId());
    }

    /** A close message for this ad ends the page's activity. */
    public static void handleMessage(CacheMessage message, AdInfo adInfo, Activity activity) {
        if (message != null && adInfo != null && message.getType() == TYPE_CLOSE
                && message.getKey() != null && message.getKey().equals(adInfo.getAdId()) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
