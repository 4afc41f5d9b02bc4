package com.cyretro.ads.xxxxx;

/** Implemented by the engine's scripts (interstitial events). */
public interface UnityAdListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
