// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk, not served by the registries here):
// gives its ad manager, whose version is asked.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = () -> "stand-in";

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
