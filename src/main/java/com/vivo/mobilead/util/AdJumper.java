package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** Leaves the ad for its app: by its link when it has one, else opening or downloading the app. */
public class AdJumper {
    /** Returns 1 when the app was opened, 2 when its download started, 0 otherwise. */
    public static int jump(Context context, AdInfo adInfo, boolean deeplink, boolean fromButton, String requestId, String adId,
                           BackUrlInfo backUrlInfo, int channel, int extra) {
        if (deeplink && PackageUtils.openDeeplink(context, adInfo, backUrlInfo, channel).success) {
            return DownloadUtils.OPENED;
        }
        return DownloadUtils.handleClick(context, adInfo, deeplink, fromButton, requestId, requestId, backUrlInfo, channel, extra);
    }
}
