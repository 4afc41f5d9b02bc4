/*
 * Gives the ad-quality initialization, user, consent and revenue entry points as static methods
 * with empty bodies, so calls compile and return without doing anything.
 */
package com.cyretro.adqualitysdk.sdk.unity;

import com.cyretro.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.cyretro.adqualitysdk.sdk.ISAdQualityLogLevel;

public class IronSourceAdQuality {
    public IronSourceAdQuality() {
    }

    /**
     * Neither initialize overload reads its arguments, so the log level, device ID type and
     * consent flags have no effect here.
     */
    public static void initialize(String applicationContext, String appKey, boolean initializeAdMob, boolean initializeIronSource, ISAdQualityLogLevel logLevel, String engineVersion, boolean setEngine, ISAdQualityDeviceIdType deviceIdType, boolean useLegalPurpose) {
    }

    public static void initialize(String applicationContext, String appKey, boolean initializeAdMob, boolean initializeIronSource, ISAdQualityLogLevel logLevel, boolean initializeEngineVersion) {
    }

    public static void changeUserId(String userId) {
    }

    public static void setUserConsent(boolean consent) {
    }

    public static void sendCustomMediationRevenue(int mediationNetwork, int mediatedNetwork, String mediationOriginalRevenue, double revenue) {
    }

    public static void setUnityISAdQualityInitListener(UnityISAdQualityInitListener isAdQualityInitListener) {
    }
}
