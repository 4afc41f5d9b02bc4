/*
 * Tells whether ad data is a splash request by comparing its type with the SPLASH value; null data
 * counts as not supported.
 */
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdType;

/** Splash support of a request. */
public class SplashUtil {

    public static boolean isSupported(AdData adData) {
        return adData != null && adData.getAdType() == AdType.SPLASH.getValue();
    }
}
