package com.vivo.mobilead.network;

import com.vivo.mobilead.model.RemoteConfig;

/** Result of the remote config load. */
public interface ConfigCallback {
    void onSuccess(RemoteConfig response);

    void onError(int code, String message);
}
