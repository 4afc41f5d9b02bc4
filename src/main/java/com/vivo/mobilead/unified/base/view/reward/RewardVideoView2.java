/*
 * Extends the base reward video view so that the video is stopped and a full-size interactive ad
 * view from the mediator is shown in its own layer. The switch happens when the video completes,
 * or earlier on back, replay or restart when a config bit allows it. bindAdInfo reads two flag
 * bits: one allows the early switch, the other adds a download button over the interactive view.
 * Once interactiveShown is set, lifecycle, mute and back calls go to the mediator view instead of
 * the player. Clicks from the interactive view and from the download button both jump to the ad,
 * report the click and notify the reward listener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.AdConfigManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.OnDownloadClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.download.DownloadAdView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdJumper;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.MonitorReporter;

import java.util.Map;

import StringTable.mediator.AdMediator;
import StringTable.support.strings.codec.internal.StringDecoder3;

public class RewardVideoView2 extends BaseVideoView {
    /**
     * Set only in showInteractiveAd and never cleared here, so after the switch every resume,
     * pause, stop, mute and back call is routed to the mediator view.
     */
    private boolean interactiveShown = false;

    /**
     * Bit 2 of the config flags; 1 adds the download button once the interactive view is shown,
     * any other value leaves it out.
     */
    private int showEndCardFlag;
    /**
     * Bit 1 of the config flags; 1 lets back, replay and restart switch to the interactive view
     * before the video has ended.
     */
    private int autoPlayFlag;
    /**
     * Created by the mediator in showInteractiveAd and passed to its pause, resume, mute and
     * destroy calls; stays null when the context is not an Activity.
     */
    private View interactiveView;
    /**
     * Full-size layer built in onAttach that hosts the interactive view, so showInteractiveAd
     * needs onAttach to have run first.
     */
    private RelativeLayout containerLayout;
    /**
     * Built lazily the first time it is shown, then reused.
     */
    private DownloadAdView downloadButton;

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Receives the mediator's events for the interactive view; only load success, load failure and
     * ad click do any work.
     */
    private final AdMediator.AppointEventListener adViewListener = new AdMediator.AppointEventListener() {
        @Override
        public void preLoadInfo(Map params, Map extras) {

        }

        @Override
        public void onLoadSuccess(Map params, String tag, int code, Map extras) {
            // Reports a successful load with status 1 and code 0.
            AdReporter.reportLoadStatus(adInfo, StringDecoder3.decode(new byte[]{}, 0), adInfo.getPositionId(),
                    StringDecoder3.decode(new byte[]{}, 212), 1, 0);
        }

        @Override
        public void onLoadFailed(Map params, String tag, Map extras) {
            // A failed load stops the countdown and frees the close button so the user can still
            // leave, then sends error 402140 to the media listener and reports the failure with
            // code 402135.
            countdownLayout.stopCountdown();
            countdownLayout.setCloseClickable(true);
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402140, StringDecoder3.decode(new byte[]{}, 5)));
            }
            AdReporter.reportLoadStatus(adInfo, StringDecoder3.decode(new byte[]{}, 33), adInfo.getPositionId(),
                    StringDecoder3.decode(new byte[]{}, 176), 0, 402135);
        }

        @Override
        public void onVideoStart(Map params, String tag, int position, int duration, Map extras) {

        }

        @Override
        public void onVideoProgress(Map params, String tag, int position, int duration, int progress, Map extras) {

        }

        @Override
        public void onVideoPause(Map params, String tag, int position, int duration, int progress, Map extras) {

        }

        @Override
        public void onSceneExpose(Map params, String tag, String scene, int code, Map extras) {

        }

        @Override
        public void doAction(Map params, String tag, AdMediator.ClickInfo clickInfo, String action, int code, Map extras) {

        }

        @Override
        public void doAdClick(Map params, String tag, AdMediator.ClickInfo clickInfo, int action, String value, int code, Map extras) {
            try {
                boolean isDeeplink = NetworkUtils.isDeeplink(adInfo);
                // Click type 6 is set before the jump and the report so both see it.
                adInfo.setClickType(6);
                AdJumper.jump(getContext(), adInfo, isDeeplink, false, requestId, adInfo.getAdId(), backUrlInfo, channel, extraInfo);
                // The first coordinate pair is -999, -999 and the clickInfo point is sent as the
                // second pair.
                reportClick(-999, -999, clickInfo.x, clickInfo.y, 0.0D, 0.0D, 6, 1, false, "", isDeeplink,
                        ApiConstants.ClickInfo.DEFAULT);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
                // Any failure in the jump or report is printed and dropped, and onAdClick is then
                // skipped.
                e.printStackTrace();
            }

        }

        @Override
        public void doOtherAction(Map params, String tag, AdMediator.ClickInfo clickInfo, int code, Map extras) {

        }

        @Override
        public void onVideoPlayEnd(Map params, String tag, int position, int duration, int progress, Map extras) {

        }
    };

    @Override
    public void bindAdInfo(AdInfo adInfo, BackUrlInfo backUrlInfo, String slotId, int age, int channel) {
        super.bindAdInfo(adInfo, backUrlInfo, slotId, age, channel);
        // Without a config both flags stay 0, so there is no early switch and no download button.
        if (adInfo.getConfig() != null) {
            // Single bits of the config flags switch the end download button and the early jump to the interactive view
            int exp = adInfo.getConfig().getFlags();
            this.showEndCardFlag = PackageUtils.getBit(exp, 2);
            this.autoPlayFlag = PackageUtils.getBit(exp, 1);
        }
    }

    @Override
    public void onDetach() {
        // The mediator releases the interactive view before the base view detaches.
        AdMediator.dirty().destroy(this.interactiveView);
        super.onDetach();
    }

    @Override
    public void onAttach() {
        // -1 is MATCH_PARENT for width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.containerLayout = new RelativeLayout(this.context);
        // Added before the base attach runs, so children added after it are drawn above this
        // layer.
        this.addView(this.containerLayout, params);
        super.onAttach();
    }

    @Override
    public void onResume() {
        // Three cases: the interactive view resumes through the mediator, a started video resumes
        // through the base, otherwise playback starts from the beginning.
        if (this.interactiveShown) {
            AdMediator.dirty().resume(this.interactiveView);
        } else if (this.videoStarted) {
            super.onResume();
        } else if (!this.interactiveShown) {
            this.startPlay();
        }

    }

    @Override
    public void onPause() {
        if (this.interactiveShown) {
            AdMediator.dirty().pause(this.interactiveView);
        } else {
            super.onPause();
        }

    }

    @Override
    public void onStop() {
        // Nothing is done once the view has been released.
        if (!this.isReleased) {
            if (this.interactiveShown) {
                AdMediator.dirty().pause(this.interactiveView);
            } else {
                super.onStop();
            }
        }

    }

    @Override
    public void onVideoComplete() {
        if (this.mediaListener != null) {
            this.mediaListener.onVideoCompletion();
        }

        // The full duration, not the current position, is reported as the play point, since
        // playback has reached the end.
        int currentPosition = this.player == null ? 0 : this.player.getDuration();
        AdReporter.reportVideoComplete(this.adInfo, currentPosition, -1, 1, this.requestId, this.adInfo.getAdId());
        // isCompleteReported limits the PLAY_END monitor event to one per view, while
        // reportVideoComplete runs on every completion.
        if (!this.isCompleteReported) {
            this.isCompleteReported = true;
            MonitorReporter.report(this.adInfo, ApiConstants.EventType.PLAY_END, this.requestId);
        }

        this.stopPlayer();
        // rewardVerified makes onRewardVerify fire at most once for this view.
        if (!this.rewardVerified) {
            this.rewardVerified = true;
            if (this.rewardListener != null) {
                this.rewardListener.onRewardVerify();
            }
        }

        // Completion always hands over to the interactive view.
        this.showInteractiveAd();
    }

    @Override
    public void onBackPressed() {
        // Back on the interactive view closes the ad. The listener is told first, then the close
        // is reported with type 7 and the player position (0 without a player), then the host
        // Activity is finished.
        if (this.interactiveShown) {
            if (this.rewardListener != null) {
                this.rewardListener.onAdClose();
            }

            int currentPosition = this.player == null ? 0 : this.player.getCurrentPosition();
            AdReporter.reportClose(this.adInfo, this.requestId, this.adInfo.getAdId(), 1, currentPosition, 7);
            if (this.getContext() instanceof Activity) {
                ((Activity) this.getContext()).finish();
            }
        } else if (!this.videoEnded && this.autoPlayFlag == 1) {
            // While an unfinished video allows the early switch, back goes to the interactive view
            // if the reward is already verified, and otherwise shows the exit dialog.
            if (this.rewardVerified) {
                this.showInteractiveAd();
            } else {
                this.countdownLayout.showExitDialog();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onReplay() {
        // With autoPlayFlag 1 and the video unfinished, replay switches to the interactive view
        // instead of replaying.
        if (!this.videoEnded && this.autoPlayFlag == 1) {
            this.showInteractiveAd();
        } else {
            super.onReplay();
        }
    }

    @Override
    public void onRestart() {
        if (!this.videoEnded && this.autoPlayFlag == 1) {
            // The overlay view is removed first, then the switch happens as it does on replay.
            this.removeView(this.overlayView);
            this.showInteractiveAd();
        } else {
            super.onRestart();
        }
    }

    @Override
    public void toggleMute() {
        // On the interactive view the mute state is flipped here and pushed to the mediator; the
        // base toggle only acts on the player.
        if (this.interactiveShown) {
            this.muted = !this.muted;
            AdMediator.dirty().setMute(this.interactiveView, this.muted);
        } else {
            super.toggleMute();
        }

    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener interstitialAdListener) {
        super.setRewardVideoAdListener(interstitialAdListener);
    }

    private void showInteractiveAd() {
        // Requires getInteractiveConfig to be non-null; its source id selects the app id passed to
        // the mediator.
        String interactiveAdSourceId = this.adInfo.getInteractiveConfig().getSourceId();
        String appid = AdConfigManager.getInstance().getAppId(interactiveAdSourceId);
        // Only an Activity context gets a view; otherwise interactiveView keeps its earlier value,
        // which is null on the first call.
        if (this.context instanceof Activity) {
            this.interactiveView = AdMediator.dirty().createAdView((Activity) this.context, this.context.getApplicationContext(), appid, true, null, 0, null, this.adViewListener);
        }

        // Without a view, error 402129 goes to the media listener, but the switch below still runs
        // and leaves the container empty.
        if (this.interactiveView != null) {
            this.containerLayout.addView(this.interactiveView, new RelativeLayout.LayoutParams(-1, -1));
        } else if (this.mediaListener != null) {
            this.mediaListener.onVideoError(new VivoAdError(402129, StringDecoder3.decode(new byte[]{}, 136)));
        }

        this.interactiveShown = true;
        this.hideVideoViews();
        // The video views are hidden and the player stopped, so only the interactive layer and the
        // countdown bar remain.
        this.stopPlayer();
        if (this.ratingView != null) {
            this.removeView(this.ratingView);
        }

        this.removeAdViews();
        // The countdown stops and close and mute become clickable so the user controls the
        // interactive screen; the mute UI is then redrawn from muted.
        this.countdownLayout.stopCountdown();
        this.countdownLayout.setCloseClickable(true);
        this.countdownLayout.setMuteClickable(true);
        this.countdownLayout.setMuteUi(this.muted);
        this.countdownLayout.setMute(0);
        this.countdownLayout.refreshMuteView();
        if (this.actionButton != null) {
            this.removeView(this.actionButton);
        }

        // Only app ads show the ad info in the countdown bar.
        if (AdTypeUtil.isAppAd(this.adInfo)) {
            this.countdownLayout.showAdInfo(this.requestId);
        }

        // The mediator view is resumed and given the current mute state, so it matches the mute
        // button just redrawn.
        AdMediator.dirty().resume(this.interactiveView);
        AdMediator.dirty().setMute(this.interactiveView, this.muted);
        if (this.showEndCardFlag == 1) {
            this.setDownloadButtonVisible(true);
        }

    }

    /**
     * Removes the banner, control bar and skip view from the countdown layout, and the end card
     * from whichever parent holds it, skipping any that are null.
     */
    private void removeAdViews() {
        if (this.bannerView != null) {
            this.countdownLayout.removeView(this.bannerView);
        }

        if (this.controlBar != null) {
            this.countdownLayout.removeView(this.controlBar);
        }

        if (this.skipView != null) {
            this.countdownLayout.removeView(this.skipView);
        }

        if (this.endCardView != null) {
            ViewParent parent = this.endCardView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.endCardView);
            }
        }

    }

    /**
     * true builds the button once and shows it; false only hides an existing one, and 8 is GONE.
     */
    private void setDownloadButtonVisible(boolean visible) {
        if (visible) {
            if (this.downloadButton == null && this.getContext() != null) {
                Context context = this.getContext();
                if (this.adViewController != null) {
                    // The controller's view is dismissed before the button is added.
                    this.adViewController.dismiss();
                }

                this.downloadButton = new DownloadAdView(this.getContext());
                this.downloadButton.bindAd(this.adInfo, context);
                // Wrap-content size, anchored by rules 11 and 12, which are ALIGN_PARENT_RIGHT and
                // ALIGN_PARENT_BOTTOM.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(11);
                params.addRule(12);
                // Interactive style 2 places the button 86 dp above the bottom, and any other
                // style 126 dp.
                if (this.adInfo != null && this.adInfo.getInteractiveConfig() != null && this.adInfo.getInteractiveConfig().getStyle().intValue() == 2) {
                    params.bottomMargin = DisplayUtils.dp2px(context, 86.0F);
                } else {
                    params.bottomMargin = DisplayUtils.dp2px(context, 126.0F);
                }

                ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                this.downloadButton.setScaleType(scaleType);
                this.addView(this.downloadButton, params);
                this.downloadButton.setDownloadListener(new OnDownloadClickListener() {
                    @Override
                    public void onClick(View view, float x1, float y1, float x2, float y2, ApiConstants.ClickInfo info) {
                        boolean isDeeplink = NetworkUtils.isDeeplink(RewardVideoView2.this.adInfo);
                        RewardVideoView2.this.adInfo.setClickType(6);
                        // Unlike the interactive view's click, this jump passes true and channel 1
                        // and keeps the returned download task id.
                        RewardVideoView2.this.downloadTaskId = AdJumper.jump(RewardVideoView2.this.getContext(), RewardVideoView2.this.adInfo, isDeeplink, true, RewardVideoView2.this.requestId, RewardVideoView2.this.adInfo.getAdId(), RewardVideoView2.this.backUrlInfo, 1, RewardVideoView2.this.extraInfo);
                        // Reported with the real touch coordinates, values 5 and 2, and the
                        // button's click info.
                        RewardVideoView2.this.reportClick((int) x1, (int) y1, (int) x2, (int) y2, 0.0D, 0.0D, 5, 2, false, "", isDeeplink, info);
                        if (RewardVideoView2.this.rewardListener != null) {
                            RewardVideoView2.this.rewardListener.onAdClick();
                        }

                    }
                });
            }

            // 0 is VISIBLE, so an already shown button is left as it is.
            if (this.downloadButton != null && this.downloadButton.getVisibility() != 0) {
                this.downloadButton.setVisibility(View.VISIBLE);
            }
        } else if (this.downloadButton != null && this.downloadButton.getVisibility() != 8) {
            this.downloadButton.setVisibility(8);
        }

    }
}
