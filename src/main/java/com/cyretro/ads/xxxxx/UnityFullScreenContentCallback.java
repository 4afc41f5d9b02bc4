package com.cyretro.ads.xxxxx;

/** Implemented by the engine's scripts. */
public interface UnityFullScreenContentCallback {
    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();

    void onAdImpression();
}
