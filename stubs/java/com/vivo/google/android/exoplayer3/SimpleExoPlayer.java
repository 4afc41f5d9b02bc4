package com.vivo.google.android.exoplayer3;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video player (vivo's copy of ExoPlayer) that the ad SDK carries: it decodes nothing.
 * A clip with an address is "prepared" shortly after prepare, and while playing its position runs on the
 * main looper's clock in steps of 250 ms until the clip's length (15 s) is reached; a clip without an address fails.
 */
public class SimpleExoPlayer {
    public static final long CLIP_LENGTH_MS = 15000L;
    private static final long STEP_MS = 250L;

    public interface Listener {
        void onPrepared();

        void onPlaying();

        void onPaused();

        void onProgress(long position, long duration);

        void onCompleted();

        void onError(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean prepared;
    private boolean playing;
    private long position;
    private float volume = 1f;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(CLIP_LENGTH_MS, position + STEP_MS);
            listener.onProgress(position, CLIP_LENGTH_MS);
            if (position >= CLIP_LENGTH_MS) {
                playing = false;
                listener.onCompleted();
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void prepare(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url == null || url.isEmpty()) {
                    listener.onError(1, "no video address");
                } else {
                    prepared = true;
                    listener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (!prepared || playing || position >= CLIP_LENGTH_MS) {
            return;
        }
        playing = true;
        listener.onPlaying();
        handler.postDelayed(tick, STEP_MS);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            listener.onPaused();
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(CLIP_LENGTH_MS, positionMs));
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return prepared ? CLIP_LENGTH_MS : 0L;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
