package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** Result of a material cache check. */
public interface CheckCallback {
    void onSuccess();

    void onError(AdError error);
}
