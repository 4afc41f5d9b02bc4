package com.vivo.mobilead.util.broadcast;

/** Receives the messages that CacheManager dispatches for a key. */
public interface CacheListener {
    void onMessage(CacheMessage message);
}
