package com.vivo.ad.content.listener;

/** Told when the viewer turns an ad's sound on or off. */
public interface MuteChangeListener {
    void onMuteChanged(String key, boolean muted);
}
