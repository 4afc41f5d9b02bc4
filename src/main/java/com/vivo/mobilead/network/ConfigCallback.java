package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdResponse2;

/** Result of the remote config load. */
public interface ConfigCallback {
    void onSuccess(AdResponse2 response);

    void onError(int code, String message);
}
