package com.vivo.mobilead.player;

/** Told what the ad's video player does. */
public interface PlayerListener {
    void onVideoError(int code, int detail, String message);

    void onPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    /** status: 0 stopped, 1 playing. */
    void onStateChanged(int status);

    void onProgress(long current, long total);

    void onFirstFrame();
}
