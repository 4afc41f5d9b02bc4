package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The Pangle SDK as the SDK's mediation uses it. */
public class PangleSdkHelper {
    public static boolean isInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
