/*
 * Rewarded video wrapper that hands readiness and display to AdMediator. loadAd does no fetching:
 * each overload posts a task to the UI thread that marks the object loaded and tells the listener.
 * isLoaded ignores that flag and asks AdMediator whether a video is ready. show passes a
 * RewardCall to AdMediator, which turns the single reward result into the listener's started,
 * completed, rewarded and closed events.
 */
package com.cyretro.ads;

import android.app.Activity;

import com.cyretro.ads.xxxxx.UnityRewardBasedVideoAdListener;

import gameapi.AdMediator;
import gameapi.listener.RewardListener;

public class RewardBasedVideo {

    private Activity activity;

    private UnityRewardBasedVideoAdListener adListener;

    /**
     * Written by loadAd, but readiness is taken from AdMediator instead.
     */
    private boolean isLoaded;


    public RewardBasedVideo(Activity activity, UnityRewardBasedVideoAdListener adListener) {
        this.activity = activity;
        this.adListener = adListener;
        isLoaded = false;
    }

    public void create() {
    }

    public void destroy() {
    }

    public boolean isLoaded() {
        return AdMediator.isVideoReady();
    }

    public void loadAd(AdRequest adRequest, String adUnit) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                // adListener is not null-checked, so a null listener passed to the constructor
                // throws here on the UI thread.
                adListener.onAdLoaded();
            }
        });
    }


    public void loadAd(String adUnit, AdRequest adRequest) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void setUserId(String userId) {
    }

    public void show() {
        // When no video is ready, nothing happens and the listener gets no callback at all, not
        // even closed.
        if (AdMediator.isVideoReady()) {
            AdMediator.showRewardVideo(new RewardCall(adListener), "RewardBasedVideo");
        }
    }

    public static class RewardCall implements RewardListener {

        public UnityRewardBasedVideoAdListener mAdListener = null;

        public RewardCall(UnityRewardBasedVideoAdListener adListener) {
            mAdListener = adListener;
        }

        /**
         * Started and completed are sent even when success is false. Only the reward, with the
         * fixed name "Reward" and amount 1, depends on success, and closed always comes last.
         */
        @Override
        public void onReward(boolean success, String from) {
            if (mAdListener != null) {
                mAdListener.onAdStarted();
                mAdListener.onAdCompleted();
                if (success) {
                    mAdListener.onAdRewarded("Reward", 1);
                }
                mAdListener.onAdClosed();
            }
        }
    }
}
