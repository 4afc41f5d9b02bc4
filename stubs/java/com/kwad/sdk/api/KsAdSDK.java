// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by the registries here): only its version is asked.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
