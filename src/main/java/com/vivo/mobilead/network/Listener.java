package com.vivo.mobilead.network;

/** Receives the parsed result of a NetRequest. */
public interface Listener {
    void onResponse(Object response);
}
