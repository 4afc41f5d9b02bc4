package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Whether a click on an ad's button (flag bit 0) or area (bit 1) starts its app's download at once. */
public class AutoDownloadUtil {
    public static boolean isButtonAutoDownload(AdInfo adInfo) {
        return adInfo != null && PackageUtils.getBit(adInfo.getConfig().getFlags(), 0) == 1;
    }

    public static boolean isAreaAutoDownload(AdInfo adInfo) {
        return adInfo != null && PackageUtils.getBit(adInfo.getConfig().getFlags(), 1) == 1;
    }
}
