/*
 * Reads an ad's icon address and material type; a null ad, or a null icon address, yields "" or 0
 * instead.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** The pictures of an ad. */
public class AdImageUtil {
    public static String getIconUrl(AdInfo adInfo) {
        return adInfo == null || adInfo.getIconUrl() == null ? "" : adInfo.getIconUrl();
    }

    public static int getMaterialType(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getMaterialType();
    }
}
