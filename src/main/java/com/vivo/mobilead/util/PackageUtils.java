/*
 * Acts on an ad's app: it checks whether a package is installed, launches it, starts its download,
 * opens its deep link or landing page, and reads one flag bit. Launching, starting a download and
 * opening a landing page each report an event through AdReporter. Deep-link and landing-page
 * failures are caught and returned or reported instead of being thrown.
 */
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
        // A null context or a null or empty name returns false without asking the package manager.
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that into false; flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens an installed app from an ad. */
    public static void launchApp(Context context, String packageName, AdInfo adInfo, String positionId, String position, String index) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Without a launch intent nothing starts and no launch event is reported.
        if (intent != null) {
            // NEW_TASK lets a context that is not an activity start the launch activity.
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
        // A null ad leaves link null; Uri.parse(null) then throws, so control lands in the catch
        // and the result carries code 1.
        String link = adInfo == null ? null : adInfo.getDeeplink();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result.success = true;
        } catch (Exception e) {
            result.code = 1;
            // String.valueOf keeps message non-null: an exception without a message becomes the
            // text "null".
            result.message = String.valueOf(e.getMessage());
        }
        return result;
    }

    /** Bit `bit` of flags: 1 or 0. */
    public static int getBit(int flags, int bit) {
        // Shifts the wanted bit down to position 0 and masks off the rest. For flags 6 (binary
        // 110) and bit 2, (6 >> 2) & 1 = 1 & 1 = 1; for bit 0, 6 & 1 = 0. Java uses only the low
        // five bits of the shift count, so bit 33 reads bit 1.
        return (flags >> bit) & 1;
    }

    /** Opens the ad's landing page (its end page, else its own page) in the browser. */
    public static void openLandingPage(Context context, AdInfo adInfo, boolean autoDownload, boolean fromEndPage, BackUrlInfo backUrlInfo,
                                       String sourceAppend, int area, int scene, int requestType, boolean afterVideo, String reason,
                                       int position, boolean finished, int showReason) {
        // The end page wins when it is non-empty; otherwise the smart H5 URL is used. A null ad
        // leaves url null, so the method returns before starting anything.
        String url = adInfo == null ? null : (android.text.TextUtils.isEmpty(adInfo.getEndPageUrl()) ? adInfo.getSmartH5Url() : adInfo.getEndPageUrl());
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The report detail joins reason and position, for example "click at 3".
            AdReporter.reportAdEvent(adInfo, "landing", reason + " at " + position);
        } catch (Exception e) {
            // A failed start, such as ActivityNotFoundException when no app handles the URL, is
            // reported rather than thrown.
            AdReporter.reportAdEvent(adInfo, "landing failed", String.valueOf(e.getMessage()));
        }
    }

    public static void openLandingPage(Context context, AdInfo adInfo, boolean autoDownload, boolean fromEndPage, BackUrlInfo backUrlInfo,
                                       String sourceAppend, int area, int scene, int requestType, boolean afterVideo, String reason,
                                       int position, boolean finished) {
        // Same as the full overload, with showReason set to 0.
        openLandingPage(context, adInfo, autoDownload, fromEndPage, backUrlInfo, sourceAppend, area, scene, requestType, afterVideo, reason, position, finished, 0);
    }
}
