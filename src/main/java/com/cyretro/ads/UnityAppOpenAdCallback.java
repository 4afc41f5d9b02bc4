/*
 * Callback contract for app-open ads that adds load-success and load-failure notices to the
 * full-screen content and paid-event callbacks it inherits.
 */
package com.cyretro.ads;

import com.cyretro.ads.xxxxx.UnityFullScreenContentCallback;
import com.cyretro.ads.xxxxx.UnityPaidEventListener;

public interface UnityAppOpenAdCallback extends UnityFullScreenContentCallback, UnityPaidEventListener {

    void onAppOpenAdLoaded();

    void onAppOpenAdFailedToLoad(LoadAdError loadAdError);
}
