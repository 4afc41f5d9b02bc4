package com.qq.e.comm.managers.setting;

/**
 * The host app's privacy choices for the SDK. Until the host sets them, the device-id reads count as
 * not decided (null) and the privacy strategy as not agreed.
 */
public class GlobalSetting {

    private static volatile boolean agreePrivacyStrategy;
    private static volatile Boolean agreeReadAndroidId;
    private static volatile Boolean agreeReadDeviceId;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }
}
