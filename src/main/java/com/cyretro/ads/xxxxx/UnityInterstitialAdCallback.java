package com.cyretro.ads.xxxxx;

/** Implemented by the engine's scripts. */
public interface UnityInterstitialAdCallback {
    void onInterstitialAdLoaded();
}
