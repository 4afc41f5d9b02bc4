/*
 * Rewarded ad wrapper that keeps its callback in a static field, so the callback of the most
 * recently constructed instance receives events from every instance. Loads report loaded at once,
 * while readiness and showing go through AdMediator. On a successful reward the callback gets the
 * reward, an impression and a dismissal.
 */
package com.cyretro.ads;

import android.app.Activity;

import celb.utils.MLog;

import gameapi.AdMediator;
import gameapi.listener.RewardListener;

public class UnityRewardedAd {

    private Activity activity;
    private UnityRewardedAdCallback callback;

    public UnityRewardedAd(Activity activity, UnityRewardedAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Overwrites the shared static callback, so constructing a second instance redirects
        // events that were meant for the first.
        pCallback = callback;
    }

    public void create(String adUnit) {
        MLog.info(UnityRewardedAd.class.getSimpleName(), "create " + adUnit);
    }

    public boolean isLoaded() {
        return AdMediator.isVideoReady();
    }

    public void loadAd(AdRequest adRequest) {
        // Both loadAd overloads report loaded immediately without fetching anything.
        if (pCallback != null) {
            pCallback.onRewardedAdLoaded();
        }
    }

    public void loadAd(String adUnit, AdRequest adRequest) {
        if (pCallback != null) {
            pCallback.onRewardedAdLoaded();
        }
    }

    public void show() {
        MLog.info(UnityRewardedAd.class.getSimpleName(), "show");
        if (AdMediator.isVideoReady()) {
            AdMediator.showRewardVideo(new RewardListener() {
                @Override
                public void onReward(boolean success, String from) {
                    if (pCallback != null) {
                        // An impression is reported only with a successful reward; the dismissal
                        // is sent either way.
                        if (success) {
                            pCallback.onUserEarnedReward("Reward", 1);
                            pCallback.onAdImpression();
                        }
                        pCallback.onAdDismissedFullScreenContent();
                    }
                }
            }, "RewardBasedVideo");
        }
    }

    /**
     * Because the field is static, all instances share it for as long as the class is loaded. It
     * stays null until an instance is constructed.
     */
    public static UnityRewardedAdCallback pCallback = null;
}
