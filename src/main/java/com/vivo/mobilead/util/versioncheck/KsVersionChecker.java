/*
 * Reports whether KsAdSDK's reported version string exactly equals one decoded constant, with no
 * range or prefix matching.
 */
package com.vivo.mobilead.util.versioncheck;

import com.kwad.sdk.api.KsAdSDK;

import stringguard.runtime.support.text.codec.StringDecoder3;

public class KsVersionChecker {
    public static boolean matchesVersion() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return StringDecoder3.decode(new byte[]{}, 92).equals(sdkVersion);
    }
}
