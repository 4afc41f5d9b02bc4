/*
 * Native ad load results from VivoNativeAd, delivered on the main thread.
 */
package com.vivo.mobilead.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onNoAD(AdError error);
}
