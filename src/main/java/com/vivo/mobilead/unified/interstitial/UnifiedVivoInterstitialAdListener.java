/*
 * Callbacks of an interstitial ad for readiness, click, close, failure and show.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    void onAdShow();
}
