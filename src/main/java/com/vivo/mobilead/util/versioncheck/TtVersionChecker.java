/*
 * Reports whether the version string from TTAdSdk's ad manager exactly equals one decoded
 * constant, so any other release gives false.
 */
package com.vivo.mobilead.util.versioncheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import stringguard.runtime.support.text.codec.StringDecoder3;

public class TtVersionChecker {
    public static boolean matchesVersion() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder3.decode(new byte[]{}, 6).equals(sdkVersion);
    }
}
