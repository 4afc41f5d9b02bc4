/*
 * App-open ad wrapper whose loadAd posts an empty task to the UI thread, so it never reports a
 * load or a failure. show tells the callback that full-screen content was shown without displaying
 * anything.
 */
package com.cyretro.ads;

import android.app.Activity;

public class UnityAppOpenAd {

    private final Activity activity;
    private final UnityAppOpenAdCallback callback;


    public UnityAppOpenAd(Activity activity, UnityAppOpenAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void destroy() {

    }


    public void loadAd(String adUnit, AdRequest adRequest, int orientation) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * With a null callback, show does nothing.
     */
    public void show() {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }

    private void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
