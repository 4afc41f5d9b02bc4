/*
 * Callbacks of a native express ad; all but onAdFailed pass the express view they concern.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView adView);

    void onAdClick(VivoNativeExpressView adView);

    void onAdShow(VivoNativeExpressView adView);

    void onAdClose(VivoNativeExpressView adView);

    void onAdFailed(VivoAdError error);
}
