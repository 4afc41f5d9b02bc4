/*
 * Adapts a SimpleExoPlayer to a template view. Control calls from the screen go to the player, and
 * the player's own callbacks come back here, where they become PlayerListener events. start
 * prepares the src, and onPrepared records the load time and starts playback. The first onPlaying
 * after each start reports first frame and start, and later ones report resume. The native part is
 * a plain View whose minimum size follows the requested video size.
 */
package com.vivo.mobilead.unified.base.component.widget;

import android.os.SystemClock;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.google.android.exoplayer3.SimpleExoPlayer;
import com.vivo.mobilead.player.PlayerListener;

/** The video of a reward ad's template: plays its src through the SDK's player and tells the player listener. */
public class AdProgressView extends NativeViewBase implements SimpleExoPlayer.Listener {
    private final SimpleExoPlayer player = new SimpleExoPlayer();
    private PlayerListener listener;
    private String src;
    /**
     * False until the first onPlaying after start; it tells a first play from a resume.
     */
    private boolean started;
    private boolean seekEnabled = true;
    /**
     * Uptime in ms when start last ran; onPrepared subtracts it to get loadTime.
     */
    private long startTime;
    private long loadTime;
    /**
     * Captured by stop just before the player stops, so it can still be read afterwards.
     */
    private long lastPosition;

    public AdProgressView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
        player.setListener(this);
    }

    /** The video's address, as the template gives it. */
    public void setSrc(String src) {
        this.src = src;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Loads the video; it plays once loaded. */
    public void start() {
        // Reset so that a replay reports onFirstFrame and onVideoStart again, not onVideoResume.
        started = false;
        startTime = SystemClock.uptimeMillis();
        // Playback does not begin here; onPrepared calls play once the player is ready.
        player.prepare(src);
    }

    public void play() {
        player.play();
    }

    public void resume() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        lastPosition = player.getCurrentPosition();
        player.stop();
    }

    public void seekTo(long position) {
        // While enableSeek(false) is in effect the request is dropped without any error.
        if (seekEnabled) {
            player.seekTo(position);
        }
    }

    /** Shows the video's error state: the player stops. */
    public void showError() {
        player.stop();
    }

    public void onPlayStart() {
        __mNative.setKeepScreenOn(true);
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setMute(boolean mute) {
        // There are only two levels: muted is volume 0 and unmuted is full volume 1.
        player.setVolume(mute ? 0f : 1f);
    }

    public void setVideoWidth(int width) {
        __mNative.setMinimumWidth(width);
    }

    public void setVideoHeight(int height) {
        __mNative.setMinimumHeight(height);
    }

    public void setPositionId(String positionId) {
    }

    public void setRequestId(String requestId) {
    }

    public void enableCache(boolean enable) {
    }

    public void enableSeek(boolean enable) {
        seekEnabled = enable;
    }

    public void enableProgress(boolean enable) {
    }

    @Override
    public void onPrepared() {
        // Example: start at uptime 1000 ms and prepared at 1350 ms gives a loadTime of 350.
        loadTime = SystemClock.uptimeMillis() - startTime;
        if (listener != null) {
            listener.onPrepared();
        }
        // Starts playback on load; without it the video would sit prepared but still.
        player.play();
    }

    @Override
    public void onPlaying() {
        if (listener == null) {
            return;
        }
        // The order is fixed: the first frame is reported before the video start.
        if (!started) {
            started = true;
            listener.onFirstFrame();
            listener.onVideoStart();
        } else {
            listener.onVideoResume();
        }
    }

    @Override
    public void onPaused() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onProgress(long position, long duration) {
        if (listener != null) {
            listener.onProgress(position, duration);
        }
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onVideoCompletion();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // The player supplies no secondary code, so detail is passed as 0.
            listener.onVideoError(code, 0, message);
        }
    }
}
