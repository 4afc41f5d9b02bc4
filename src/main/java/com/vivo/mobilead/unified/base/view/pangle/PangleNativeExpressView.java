/*
 * Wraps a Pangle TTNativeExpressAd in a VivoNativeExpressView by adding the ad's express view as
 * its child. With a null ad, or one that returns no view, the container stays empty.
 */
package com.vivo.mobilead.unified.base.view.pangle;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** A Pangle express ad shown as a vivo express view. */
public class PangleNativeExpressView extends VivoNativeExpressView {
    public PangleNativeExpressView(Context context, TTNativeExpressAd ad, String token, String requestId, String positionId, boolean bidding) {
        super(context);
        View adView = ad == null ? null : ad.getExpressAdView();
        if (adView != null) {
            addView(adView);
        }
    }
}
