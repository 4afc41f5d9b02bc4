// Stand-in for the Pangle (TT) ad SDK's ad manager: only its version is asked.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    String getSDKVersion();
}
