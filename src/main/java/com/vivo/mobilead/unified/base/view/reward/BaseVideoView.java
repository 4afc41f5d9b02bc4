/*
 * Builds and runs a reward video screen without a template. onAttach creates the AdProgressView
 * player, the hidden end card, the VideoTopBar and a StandardRetainDialog, and startPlay then
 * loads the ad's video. Player events arrive through PlayerListener and go on to the media and
 * reward listeners, while onProgress counts down to the reward. Top bar clicks come back through
 * VideoTopBar.Listener. Closing reports the close, stops playback and finishes the activity.
 * bindAdInfo and onAttach must run before startPlay, completion or top bar events, because those
 * paths use the player, end card and top bar without null checks.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.widget.AdProgressView;
import com.vivo.mobilead.unified.base.view.StandardRetainDialog;
import com.vivo.mobilead.unified.base.view.dialog.RetainDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.RetainDialogListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickArea;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.ObjectUtils;

/**
 * A reward video screen of its own (no template): the video, a top bar with the countdown to the reward,
 * the sound switch and close, and an end card with the ad's title; leaving early asks first.
 */
public abstract class BaseVideoView extends RelativeLayout implements PlayerListener, VideoTopBar.Listener {
    protected Context context;
    protected AdInfo adInfo;
    protected BackUrlInfo backUrlInfo;
    protected String requestId;
    protected int extraInfo;
    protected int channel;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean videoStarted;
    /**
     * Set by onVideoCompletion and cleared by onReplay; while it is set, onResume leaves the
     * player alone and back closes at once.
     */
    protected boolean videoEnded;
    protected boolean isReleased;
    protected boolean isCompleteReported;
    /**
     * Guards the reward so onRewardVerify fires at most once, whether the countdown or the
     * completion reaches it first; a replay does not clear it.
     */
    protected boolean rewardVerified;
    /**
     * The current sound state; startPlay applies it to each new load, so a replay keeps the
     * viewer's choice.
     */
    protected boolean muted;
    protected int downloadTaskId;
    protected AdProgressView player;
    protected VideoTopBar countdownLayout;
    /**
     * The leave-confirmation dialog; it is null until onAttach creates it.
     */
    protected RetainDialog<AdInfo> adViewController;
    protected View overlayView;
    protected View ratingView;
    protected View actionButton;
    protected View bannerView;
    protected View controlBar;
    protected View skipView;
    protected TextView endCardView;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** slotId: the request id of the ad; age: the extra value its clicks carry; channel: how it was requested. */
    public void bindAdInfo(AdInfo adInfo, BackUrlInfo backUrlInfo, String slotId, int age, int channel) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.requestId = slotId;
        this.extraInfo = age;
        this.channel = channel;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /** Puts the video, its top bar and the (hidden) end card on the screen. */
    public void onAttach() {
        player = new AdProgressView(new VafContext(context), new ViewCache());
        player.setPlayerListener(this);
        // The player fills the screen, and views added after it are drawn above it.
        addView(player.getNativeView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        endCardView = new TextView(context);
        endCardView.setText(ObjectUtils.getTitle(adInfo));
        // Hidden until onVideoComplete shows it.
        endCardView.setVisibility(GONE);
        addView(endCardView);
        countdownLayout = new VideoTopBar(context, this);
        addView(countdownLayout);
        adViewController = new StandardRetainDialog(context);
        adViewController.setActionListener(new RetainDialogListener() {
            @Override
            public void onAction(int action, ClickArea clickArea, ApiConstants.ClickInfo clickInfo) {
                // Only 501 closes; any other code, such as 502 for keep watching, resumes the
                // playback that onExitRequested paused.
                if (action == 501) {
                    close();
                } else {
                    onResume();
                }
            }
        });
        // Back-key cancel also resumes, so the video does not stay paused after the dialog goes
        // away.
        adViewController.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onResume();
            }
        });
    }

    public void onDetach() {
        stopPlayer();
        isReleased = true;
    }

    public void startPlay() {
        // A missing ad or material passes a null src to the player.
        AdMaterial material = adInfo == null ? null : adInfo.getMaterial();
        player.setSrc(material == null ? null : material.getVideoUrl());
        // Applied before start so that the new load begins at the saved volume.
        player.setMute(muted);
        player.start();
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public void hideVideoViews() {
        if (player != null) {
            player.getNativeView().setVisibility(GONE);
        }
        if (endCardView != null) {
            endCardView.setVisibility(GONE);
        }
    }

    public void onResume() {
        // While the video has ended this does nothing, so the end card stays on screen.
        if (player != null && !videoEnded) {
            player.resume();
        }
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Only pauses; the player is stopped in onDetach or close.
     */
    public void onStop() {
        onPause();
    }

    /** The video ended: the reward (if not yet given) and the end card. */
    public void onVideoComplete() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        // Skipped when onProgress has already granted the reward. Example: with a 30 s reward time
        // on a 60 s video, the grant comes at 30 s and completion adds nothing.
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
        }
        hideVideoViews();
        // Needs endCardView and countdownLayout, so onAttach must have run.
        endCardView.setVisibility(VISIBLE);
        countdownLayout.stopCountdown();
        // After completion, close works whatever state the countdown is in.
        countdownLayout.setCloseClickable(true);
    }

    /** Back closes an ad whose reward is earned; before that it asks whether to leave. */
    public void onBackPressed() {
        // Example: with a 15 s reward time, back at 10 s asks first; once the countdown reaches 0,
        // back closes at once.
        if (rewardVerified || videoEnded) {
            close();
        } else {
            countdownLayout.showExitDialog();
        }
    }

    public void onReplay() {
        videoEnded = false;
        // Resets the position, then startPlay prepares the src again with the started flag reset,
        // so onVideoStart and onAdShow fire anew.
        player.seekTo(0);
        startPlay();
    }

    public void onRestart() {
        onReplay();
    }

    public void toggleMute() {
        muted = !muted;
        player.setMute(muted);
        countdownLayout.setMuteUi(muted);
        countdownLayout.refreshMuteView();
    }

    public void reportClick(int rawX, int rawY, int x, int y, double widgetX, double widgetY, int area, int action,
                            boolean fromWidget, String reason, boolean deeplink, ApiConstants.ClickInfo clickInfo) {
        // Each click is reported twice: first as a monitoring event, then as click detail with the
        // request id and the ad's token, which is empty when there is no ad.
        MonitorReporter.report(adInfo, ApiConstants.EventType.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, null, requestId, clickInfo);
        AdReporter.reportClickDetail(adInfo, -1, area, action, rawX, rawY, x, y, downloadTaskId, requestId, adInfo == null ? "" : adInfo.getToken(),
                "1", 1, fromWidget, reason, -999, deeplink);
    }

    private void close() {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        // The close report carries the player's current position, or 0 when no player exists.
        AdReporter.reportClose(adInfo, requestId, adInfo == null ? "" : adInfo.getAdId(), 1, player == null ? 0 : player.getCurrentPosition(), 7);
        stopPlayer();
        // Finishes only when the view was built with an Activity context; otherwise the view stays
        // up after close.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onCloseClick() {
        // Ignored while the top bar keeps close disabled; onVideoError and onVideoComplete enable
        // it.
        if (countdownLayout.isCloseClickable()) {
            close();
        }
    }

    @Override
    public void onMuteClick() {
        toggleMute();
    }

    @Override
    public void onExitRequested() {
        // Paused first so the video does not run behind the dialog; the dialog's actions or its
        // cancel resume it.
        onPause();
        adViewController.show();
    }

    @Override
    public void onVideoError(int code, int detail, String message) {
        if (mediaListener != null) {
            mediaListener.onVideoError(new VivoAdError(code, message));
        }
        // An error enables close so the viewer can still leave; the countdown is not stopped here.
        countdownLayout.setCloseClickable(true);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoStart() {
        videoStarted = true;
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            // The first start is followed by a play, so the media listener sees both.
            mediaListener.onVideoPlay();
        }
        if (rewardListener != null) {
            // Fires on every fresh start, including after onReplay.
            rewardListener.onAdShow();
        }
    }

    @Override
    public void onVideoResume() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void onStateChanged(int status) {
    }

    @Override
    public void onProgress(long current, long total) {
        // Without an ad, the reward time defaults to 30 s.
        int rewardTime = adInfo == null ? 30 : adInfo.getConfig().getRewardTime();
        // Seconds left are the smaller of the video length and the reward time, minus the elapsed
        // seconds, with each truncated. Example: total 20000 ms, reward time 30 and current 5500
        // ms give min(20, 30) - 5 = 15.
        int left = (int) (Math.min(total / 1000, rewardTime) - current / 1000);
        countdownLayout.updateCountdown(left);
        // left can go below zero after the reward point; the flag keeps the grant to a single
        // call.
        if (left <= 0 && !rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
        }
    }

    @Override
    public void onVideoCompletion() {
        // Set before onVideoComplete, so back and resume already see the ended state.
        videoEnded = true;
        onVideoComplete();
    }

    @Override
    public void onFirstFrame() {
    }
}
