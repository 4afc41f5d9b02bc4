package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;

/** Checks on an ad's material. */
public class MaterialUtils {
    /** A material can be shown when it has a title or a picture. */
    public static boolean isValid(AdMaterial material) {
        return material != null && (!TextUtils.isEmpty(material.getTitle()) || !material.getImageUrls().isEmpty());
    }
}
