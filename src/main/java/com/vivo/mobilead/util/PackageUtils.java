package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.AppDownloader;
import com.vivo.mobilead.model.BackUrlInfo;

/** Installed-package checks. */
public class PackageUtils {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens an installed app from an ad. */
    public static void launchApp(Context context, String packageName, AdInfo adInfo, String positionId, String position, String index) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            AdReporter.reportAdEvent(adInfo, "launch", packageName);
        }
    }

    /** Starts downloading an ad's app. */
    public static void startDownload(Context context, AdInfo adInfo, boolean isApp, String positionId, int index) {
        new AppDownloader(adInfo).startDownload();
        AdReporter.reportDownloadStart(adInfo, positionId, index);
    }

    /** Opens the ad's app link; fails (code 1) when it has none or no app takes it. */
    public static DownloadResult openDeeplink(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int index) {
        DownloadResult result = new DownloadResult();
        String link = adInfo == null ? null : adInfo.getDeeplink();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result.success = true;
        } catch (Exception e) {
            result.code = 1;
            result.message = String.valueOf(e.getMessage());
        }
        return result;
    }
}
