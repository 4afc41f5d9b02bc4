package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** What kind of ad a record is. */
public class AdTypeUtil {
    /** The feedback options are shown for an ad that has feedback reasons. */
    public static boolean shouldShowOptions(AdInfo adInfo) {
        return adInfo != null && adInfo.getItems() != null && !adInfo.getItems().isEmpty();
    }

    /** An app ad that downloads its app (it has a download address). */
    public static boolean isDownloadAd(AdInfo adInfo) {
        return adInfo != null && adInfo.isAppAd() && adInfo.getExtraInfo() != null
                && !TextUtils.isEmpty(adInfo.getExtraInfo().getDownloadUrl());
    }

    public static boolean isAppAd(AdInfo adInfo) {
        return adInfo != null && adInfo.isAppAd();
    }
}
