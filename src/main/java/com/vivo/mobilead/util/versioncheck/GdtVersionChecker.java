/*
 * Reports whether the SDK version string from SDKStatus exactly equals one decoded constant; a
 * null version gives false.
 */
package com.vivo.mobilead.util.versioncheck;

import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.support.text.codec.AdMediator;

public class GdtVersionChecker {
    public static boolean matchesVersion() {
        String sdkVersion = SDKStatus.getSDKVersion();
        return AdMediator.timer(new byte[]{}, 183).equals(sdkVersion);
    }
}
