package com.cyretro.ads.xxxxx;

/** Implemented by the engine's scripts (rewarded video, old API). */
public interface UnityRewardBasedVideoAdListener {
    void onAdLoaded();

    void onAdStarted();

    void onAdCompleted();

    void onAdRewarded(String type, float amount);

    void onAdClosed();
}
