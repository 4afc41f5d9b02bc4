package com.cyretro.ads;

import com.cyretro.ads.xxxxx.UnityFullScreenContentCallback;

/** Implemented by the engine's scripts (rewarded ad, new API). */
public interface UnityRewardedAdCallback extends UnityFullScreenContentCallback {
    void onRewardedAdLoaded();

    void onUserEarnedReward(String type, float amount);
}
