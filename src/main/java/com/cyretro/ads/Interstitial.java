/*
 * Interstitial ad object that reports loads as done without fetching anything. create and the
 * two-argument loadAd notify whichever listener was supplied, and show fires opened and then
 * closed before asking AdMediator to show an interstitial. Which of the two listener types is set
 * depends on the constructor used; the other stays null, and every call checks for that.
 */
package com.cyretro.ads;

import android.app.Activity;

import celb.utils.MLog;

import com.cyretro.ads.xxxxx.UnityAdListener;
import com.cyretro.ads.xxxxx.UnityInterstitialAdCallback;

import gameapi.AdMediator;
import gameapi.ads.AdType;

public class Interstitial {

    private Activity activity;
    private UnityAdListener adListener;
    private UnityInterstitialAdCallback callback;

    /**
     * Both constructors set this to true and nothing changes it, so isLoaded always returns true.
     */
    private boolean isLoaded;

    public Interstitial(Activity activity, UnityAdListener adListener) {
        this.activity = activity;
        this.adListener = adListener;
        isLoaded = true;
    }

    public Interstitial(Activity activity, UnityInterstitialAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        isLoaded = true;
    }

    public void create(String adUnit) {
        MLog.info(Interstitial.class.getSimpleName(), adUnit);
        // The callbacks run on a new background thread rather than the caller's or the UI thread,
        // so listeners must not touch views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (callback != null) {
                    callback.onInterstitialAdLoaded();
                }
            }
        }).start();
    }

    public void destroy() {

    }

    public String getMediationAdapterClassName() {
        return null;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Only notifies the older listener type. An object built with the callback constructor gets no
     * load notice from this overload.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void loadAd(String adUnit, AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        if (callback != null) {
            callback.onInterstitialAdLoaded();
        }
    }

    /**
     * Opened and closed are both sent before AdMediator.showAd is called, so the listener sees the
     * ad as closed before the mediator is even asked to show it.
     */
    public void show() {
        if (adListener != null) {
            adListener.onAdOpened();

            adListener.onAdClosed();
        }

        AdMediator.showAd(AdType.Inter);
    }
}
