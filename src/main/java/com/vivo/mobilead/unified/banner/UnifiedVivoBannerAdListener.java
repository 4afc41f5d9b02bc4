/*
 * Banner events from UnifiedVivoBannerAd. onAdReady carries the view to add, and onAdShow repeats
 * each time that view is reattached.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(View adView);

    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdClose();
}
