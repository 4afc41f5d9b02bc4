/*
 * Callbacks of a float icon ad for its load, show, click, close and failure.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);
}
