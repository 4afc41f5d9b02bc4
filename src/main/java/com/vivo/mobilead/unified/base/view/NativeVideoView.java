/*
 * A FrameLayout that keeps a playing flag and forwards only real changes to its MediaListener.
 * start fires onVideoPlay only when the video was not already playing, and pause fires
 * onVideoPause only when it was. release clears both the flag and the listener, so later calls
 * reach nobody until a new listener is set.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The video view of a native video ad: start, pause and release reach its media listener. */
public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (!playing && mediaListener != null) {
            mediaListener.onVideoPlay();
        }
        playing = true;
    }

    public void pause() {
        if (playing && mediaListener != null) {
            mediaListener.onVideoPause();
        }
        playing = false;
    }

    public void release() {
        playing = false;
        mediaListener = null;
    }
}
