package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** How an ad's click leaves the app. */
public class NetworkUtils {
    /** The ad opens its app by a link. */
    public static boolean isDeeplink(AdInfo adInfo) {
        return adInfo != null && !TextUtils.isEmpty(adInfo.getDeeplink());
    }
}
