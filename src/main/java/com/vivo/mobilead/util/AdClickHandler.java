package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** A click on a reward ad: the screen may take it first; else an app ad opens or downloads its app, a web ad opens its page. */
public class AdClickHandler {
    public interface DownloadCallback {
        /** True when the screen handles the click itself (fromView: the click came from the ad's card). */
        boolean interceptClick(AdInfo adInfo, boolean fromView);

        void onActionDone(AdInfo adInfo);
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean autoDownload, boolean fromView, int area, int action,
                                  String sourceAppend, String token, BackUrlInfo backUrlInfo, int scene, int requestType) {
        return handleClick(context, adInfo, autoDownload, fromView, area, action, sourceAppend, token, backUrlInfo, scene, requestType, null);
    }

    /** Returns 1 when the app was opened, 2 when its download started, 0 otherwise. */
    public static int handleClick(Context context, AdInfo adInfo, boolean autoDownload, boolean fromView, int area, int action,
                                  String sourceAppend, String token, BackUrlInfo backUrlInfo, int scene, int requestType,
                                  DownloadCallback callback) {
        if (adInfo == null || (callback != null && callback.interceptClick(adInfo, fromView))) {
            return 0;
        }
        int result = 0;
        if (adInfo.isAppAd()) {
            result = DownloadUtils.handleClick(context, adInfo, false, autoDownload, sourceAppend, adInfo.getRequestId(), backUrlInfo, area, action);
        } else {
            PackageUtils.openLandingPage(context, adInfo, autoDownload, fromView, backUrlInfo, sourceAppend, area, scene, requestType, false, "", -1, false);
        }
        if (callback != null) {
            callback.onActionDone(adInfo);
        }
        return result;
    }
}
