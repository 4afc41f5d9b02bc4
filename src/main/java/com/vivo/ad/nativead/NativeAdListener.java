package com.vivo.ad.nativead;

/** A native ad listener that also hears when a loaded ad is shown and clicked. */
public interface NativeAdListener extends com.vivo.mobilead.nativead.NativeAdListener {
    void onAdShow(NativeResponse response);

    void onClick(NativeResponse response);
}
