package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AppDownloader;
import com.vivo.mobilead.model.BackUrlInfo;

/** A click on an ad's app: open it when installed, else download it; some ads download at once. */
public class DownloadUtils {
    /** Results: 1 the app was opened, 2 its download started, 0 nothing to do. */
    public static final int OPENED = 1;
    public static final int DOWNLOADING = 2;

    public static boolean isDirectDownload(AdInfo adInfo) {
        return AdTypeUtil.isDownloadAd(adInfo) && adInfo.getConfig().isDirectDownload();
    }

    public static int startDirectDownload(Context context, AdInfo adInfo, int from, String positionId, int position, int index) {
        new AppDownloader(adInfo).startDownload();
        return DOWNLOADING;
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean deeplink, boolean autoDownload, String positionId,
                                  String requestId, BackUrlInfo backUrlInfo, int index, int position) {
        if (adInfo == null || adInfo.getExtraInfo() == null) {
            return 0;
        }
        String packageName = adInfo.getExtraInfo().getPackageName();
        if (PackageUtils.isInstalled(context, packageName)) {
            PackageUtils.launchApp(context, packageName, adInfo, positionId, String.valueOf(position), String.valueOf(index));
            return OPENED;
        }
        PackageUtils.startDownload(context, adInfo, deeplink, positionId, index);
        return DOWNLOADING;
    }
}
