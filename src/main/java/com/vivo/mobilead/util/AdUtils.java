package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Reports of what an ad did for the viewer. */
public class AdUtils {
    public static void reportAction(AdInfo adInfo, String action, String index) {
        LogUtil.info("AdUtils", "action " + action + " ad " + (adInfo == null ? "" : adInfo.getAdId()) + " index " + index);
    }
}
