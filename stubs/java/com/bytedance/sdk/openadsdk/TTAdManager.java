// Stand-in for the Pangle (TT) ad SDK's ad manager: its version, and the loader of ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    default TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
