package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** What kind of ad a record is. */
public class AdTypeUtil {
    /** The feedback options are shown for an ad that has feedback reasons. */
    public static boolean shouldShowOptions(AdInfo adInfo) {
        return adInfo != null && adInfo.getItems() != null && !adInfo.getItems().isEmpty();
    }
}
