package com.vivo.mobilead.util;

import android.content.Context;

import com.jh.gzdssjh.vivo.R;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;

/** What an ad shows: its picture, its title and its button's text. */
public class ObjectUtils {
    public static String getImageUrl(AdInfo adInfo) {
        AdMaterial material = adInfo.getMaterial();
        return material == null ? "" : material.getImageUrl();
    }

    public static String getTitle(AdInfo adInfo) {
        AdMaterial material = adInfo.getMaterial();
        return material == null || material.getTitle() == null ? "" : material.getTitle();
    }

    /** An app ad's button opens the app when it is installed, else downloads it; other ads open their page. */
    public static String getActionButtonText(Context context, AdInfo adInfo) {
        AdExtraInfo app = adInfo.getExtraInfo();
        if (!adInfo.isAppAd() || app == null) {
            return context.getString(R.string.vivo_ad_detail);
        }
        return context.getString(PackageUtils.isInstalled(context, app.getPackageName()) ? R.string.vivo_ad_open : R.string.vivo_ad_download);
    }

    /** For click reports: 0 not an app ad, 1 its app is installed, 2 not installed. */
    public static int getClickState(Context context, AdInfo adInfo) {
        AdExtraInfo app = adInfo.getExtraInfo();
        if (!adInfo.isAppAd() || app == null) {
            return 0;
        }
        return PackageUtils.isInstalled(context, app.getPackageName()) ? 1 : 2;
    }

    /** A playable ad ends on an interactive page. */
    public static boolean isPlayable(AdInfo adInfo) {
        return adInfo != null && adInfo.getInteractiveInfo() != null && !android.text.TextUtils.isEmpty(adInfo.getInteractiveInfo().getUrl());
    }
}
