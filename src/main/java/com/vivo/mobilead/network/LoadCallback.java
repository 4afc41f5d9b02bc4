package com.vivo.mobilead.network;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Result of an ad-list load. */
public interface LoadCallback {
    void onSuccess(List<AdInfo> ads);

    void onError(int code, String message);
}
