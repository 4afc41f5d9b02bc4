/*
 * Plays a rewarded video ad inside a virtual-view template and tracks playback to decide when the
 * reward is earned. It also routes template events, Lottie clicks, skip, close and dialog actions
 * to click handling, reporting and landing-page opening. bindAd stores the ad and reads the config
 * thresholds, then calls initViews, which looks up named template nodes, registers this view as
 * the event processor and starts the video through initVideo. The callbacks in playerCallback
 * drive the countdown, reward verification, stall detection and exposure polling, and both
 * completion and skip lead into onPlayFinished. Shared flags such as rewardVerified, playFinished,
 * closeFlag, completeReported, dialogShowing and pendingResume coordinate these paths, and every
 * dialog pauses playback on show and resumes it on dismiss.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog2.ActionSheetDialog;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.MaterialItem;
import com.vivo.ad.model.ClickPosition;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.report.state.ReportState;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.codes.CodeTable;
import com.vivo.mobilead.unified.base.component.ClickListener;
import com.vivo.mobilead.unified.base.vafstyle.VafStyleParser;
import com.vivo.mobilead.unified.base.lottie.AdBottomView;
import com.vivo.mobilead.unified.base.component.widget.AdDualImage;
import com.vivo.mobilead.unified.base.component.widget.AdProgressView;
import com.vivo.mobilead.unified.base.lottie.AdRatingBar;
import com.vivo.mobilead.unified.base.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.view.RecommendRetainDialog;
import com.vivo.mobilead.unified.base.view.StandardRetainDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.RetainDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.RetainDialogListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickArea;
import com.vivo.mobilead.unified.base.view.overlay.AdViewBinder;
import com.vivo.mobilead.unified.base.view.overlay.WebPageListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdImageUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AutoDownloadUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ObjectUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import textguard.core.runtime.codec.impl.AdMediator;
import textguard.core.runtime.codec.impl.StringDecoder3;

/**
 * Receives virtual-view events through process (IEventProcessor) and Lottie clicks through the
 * ClickListener methods, which initViews wires with setClickListener(this). Most state is shared
 * between the player callbacks, the dialog listeners and the click paths, so changing one flag
 * usually affects several of them.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, ClickListener {
    /**
     * Total length in milliseconds from the latest onProgress call. onPlayCompleted falls back to
     * it once releaseVideoView has nulled progressView.
     */
    public long totalDuration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase endCardView;
    public AdProgressView progressView;
    public AdBottomView bottomView;
    private NativeText titleView;
    private NativeImage iconImage;
    private NativeImage ctaImage;
    private NativeText skipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public LottieAdView lottieView;
    public AdDualImage pendantView;
    public AdInfo adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread scheduler that startPositionWatcher creates on each video start. It polls the
     * position until the exposure is reported, and stopPlayback also shuts it down.
     */
    private ScheduledExecutorService progressExecutor;
    public String sourceAppend;
    /**
     * Makes the video-loaded report go out only on the first onFirstFrame call for this view.
     */
    private boolean loadReported;
    public int requestType;
    /**
     * Return value of the last AdClickHandler.handleClick call made in handleClick. Later click
     * reports and template-event click reports forward it.
     */
    public int resultCode;
    /**
     * Tracks window focus so that onStateChanged resumes the progress view only while focused.
     * Without focus it leaves pendingResume for onWindowFocusChanged.
     */
    private boolean windowFocused;
    public String adToken;
    private String sourceKey;
    /**
     * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent. The
     * handleDownloadClick overloads pass them as the first coordinates of reportClickEvent.
     */
    private int touchRawX;
    private int touchRawY;
    private String adDesc;
    /**
     * Set once in onPlayCompleted. Together with closeFlag it selects the stop-reason string in
     * closeAd(true) and openLandingPage.
     */
    public boolean completeReported;
    /**
     * Set by onVideoError. While it is true, onResume does nothing and handleSkip opens the retain
     * dialog instead of finishing.
     */
    private boolean closeFlag;
    /**
     * Taken from bit 3 of the config flags in bindAd. When true, skip either closes the ad (reward
     * earned) or shows the retain dialog, instead of finishing playback.
     */
    public boolean playableEndPage;
    /**
     * Set to true just before the download callback opens the landing page itself.
     */
    private boolean finishing;
    private FeedbackDialog feedbackDialog;
    /**
     * True between a dialog's show and dismiss callbacks. onResume returns early while it is set,
     * so the video stays paused under a dialog.
     */
    public boolean dialogShowing;
    /**
     * Set when a playback error happens without network, or when the player changes state without
     * window focus. onWindowFocusChanged clears it by resuming, and onResume clears it by stopping
     * and seeking to lastPosition.
     */
    private boolean pendingResume;
    /**
     * Progress-view position saved at a video error, used as the seek target when onResume
     * recovers.
     */
    private long lastPosition;
    /**
     * Latest current position from onProgress, in milliseconds. It stands in for the progress view
     * once that view is released.
     */
    public long videoPosition;
    /**
     * Result of ObjectUtils.isPlayable in bindAd. When true, clicks and the end of playback show
     * the overlay instead of opening a landing page.
     */
    private boolean playableAd = false;
    public boolean muted = false;
    /**
     * Set by onPlayFinished. After that, back presses no longer show the close tip.
     */
    private boolean adFinished = false;
    /**
     * Set when the overlay page fails to load in portrait. In showOverlay it keeps the media
     * layout from showing before the delay runs out.
     */
    private boolean endCardRequested = false;
    /**
     * Set when the overlay page loads. showOverlay shows the media layout immediately only when
     * this is true and no load error was recorded.
     */
    private boolean showEndCard = false;
    /**
     * One-time gate for the reward: every site that calls onRewardVerify (video start, progress,
     * completion, grantReward) first checks that it is false and then sets it. It is declared
     * volatile.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Becomes true once progress passes progressThreshold, or on a video error. handleSkip then
     * shows the retain dialog when the reward is still pending, rather than ending playback.
     */
    private boolean playFinished = false;
    public boolean pageLoaded = false;
    /**
     * Percentage of the video after which the countdown and skip state switch. The default is 80,
     * and bindAd replaces it with the config's skip-show percent.
     */
    private int progressThreshold = 80;
    /**
     * Number of onProgress calls between stall checks. The default is 5, and the config can
     * override it.
     */
    private int reportInterval = 5;
    /**
     * Seconds of playback needed for the reward. With 0 the reward is granted in onVideoStart, and
     * the default is 30.
     */
    private int rewardSeconds = 30;
    /**
     * Counts onProgress calls so that a stall check runs on every reportInterval-th call.
     */
    private int progressTicks = 0;
    /**
     * Position in milliseconds recorded at the previous stall check, compared with the current
     * one.
     */
    private long lastSeenPosition = 0L;
    /**
     * Countdown start in seconds: the smaller of the video duration and rewardSeconds. For
     * example, a 20 s video with a 30 s reward counts down from 20.
     */
    private int remainSeconds = 0;
    /**
     * Bound to the main looper, so the delayed showMediaLayout in showOverlay runs on the UI
     * thread.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds that showOverlay waits before forcing the overlay media layout. With 0 the layout is
     * shown at once.
     */
    private long endCardDelay = 0L;
    /**
     * While false, process swallows every template event and returns true. It is cleared in bindAd
     * and near the video's end, and set again on prepare, on error, or 500 ms after the end guard.
     */
    private boolean eventEnabled = false;
    /**
     * When false, the mute-toggle action is ignored. stopPlayback sets it back to true.
     */
    private boolean allowActions = true;
    /**
     * Despite its name, this only records that the play-start monitor event was already sent, so
     * repeated onVideoStart calls report it once.
     */
    private boolean videoCompleted = false;
    /**
     * Holds the endPage argument of the last showOverlay call. onEndCardCloseClick uses it to tell
     * an overlay opened mid-video (false) from one opened at the end (true).
     */
    private boolean touched = false;
    /**
     * Config switch. When false, initViews disables seeking on the progress view.
     */
    private boolean allowSkip = true;
    /**
     * Lets this view take over click handling: returning true stops the handler's default action.
     * For clicks not from a view, playable ads show the overlay and web ads open the landing page.
     * For view clicks with jump type 1, playable ads show the overlay, and web ads whose package
     * is not installed open the landing page. Everything else returns false.
     */
    private AdClickHandler.DownloadCallback downloadCallback = new AdClickHandler.DownloadCallback() {
        @Override
        public boolean interceptClick(AdInfo ad, boolean fromView) {
            if (!fromView) {
                if (playableAd) {
                    showOverlay(false, 1);
                    return true;
                }
                if (ad.isWebAd()) {
                    finishing = true;
                    openLandingPage(false, 1);
                    return true;
                }
            }
            AdExtraInfo expInfo = ad.getExtraInfo();
            if (fromView && playableAd && expInfo != null && expInfo.getJumpType() == 1) {
                showOverlay(false, 1);
                return true;
            }
            if (fromView && expInfo != null && expInfo.getJumpType() == 1 && ad.isWebAd()
                    && !PackageUtils.isInstalled(context, expInfo.getPackageName())) {
                finishing = true;
                openLandingPage(false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void onActionDone(AdInfo ad) {
            if (playableAd) {
                showOverlay(false, 1);
            } else {
                openLandingPage(false, 1);
            }
        }
    };
    /**
     * Shared by the action sheet and the retain dialog so that both pause playback while they are
     * visible.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            RewardVideoView.this.onDialogShown();
        }
    };
    /**
     * Counterpart of showListener: it clears dialogShowing and resumes playback, unless an error
     * has set closeFlag.
     */
    private DialogInterface.OnDismissListener dismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    RewardVideoView.this.onDialogDismissed();
                }
            };
    public PlayerListener playerCallback = new PlayerListener() {
        // Ensures only one delayed enableEventsTask is posted, even though the end guard in
        // onProgress fires on many ticks.
        public boolean delayScheduled = false;
        public Runnable enableEventsTask = new Runnable() {
            @Override
            public void run() {
                enableEvents();
            }
        };

        @Override
        public void onVideoError(int code, int detail, String errorMsg) {
            // Marks playback as finished and closed, so skip opens the retain dialog and onResume
            // will not restart. It also re-enables events so the template's buttons keep working
            // after the failure.
            playFinished = true;
            closeFlag = true;
            enableEvents();
            hideCountdown();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(CodeTable.resolveCode(code),
                        errorMsg));
            }
            AdProgressView progressView = RewardVideoView.this.progressView;
            if (progressView != null) {
                // Saved before any resume attempt, so that onResume can seek back here after a
                // stop.
                lastPosition = progressView.getLastPosition();
            }
            // Without network the resume is deferred. A later onResume stops the view and seeks to
            // lastPosition.
            if (NetUtils.isNetworkUnavailable(getContext())) {
                pendingResume = true;
            }
            AdReporter.reportPlayFailed(adModel, 1, sourceAppend, adToken);
        }

        @Override
        public void onPrepared() {
            // The countdown starts at remainSeconds with zero seconds elapsed. Events are enabled
            // only now, so taps before the video is prepared are swallowed by process.
            updateRemainSeconds();
            updateCountdown(remainSeconds, 0L);
            enableEvents();
        }

        @Override
        public void onVideoCompletion() {
            onPlayCompleted();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // Runs on each start. It notifies start and play, shows the ad, may grant a
            // zero-second reward, sends the start report and starts exposure polling.
            AdProgressView progressView = RewardVideoView.this.progressView;
            if (progressView != null) {
                progressView.onPlayStart();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            // With rewardSeconds set to 0 the reward is granted right at start, and the countdown
            // is hidden in favour of the skip text.
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdown();
            }
            AdReporter.reportVideoStart(adModel, sourceAppend,
                    adToken, "" + ReportState.scene);
            // Sends the play-start monitor event once, even if the player starts more than once.
            if (!videoCompleted) {
                videoCompleted = true;
                MonitorReporter.report(adModel, ApiConstants.EventType.PLAY_START, sourceAppend);
            }
            showTip();
            // 轮询播放进度，开始播放后上报曝光
            startPositionWatcher();
        }

        @Override
        public void onStateChanged(int status) {
            AdProgressView progressView = RewardVideoView.this.progressView;
            // A status of 0 is ignored. For any other status the progress view resumes now if the
            // window has focus; otherwise the resume waits for onWindowFocusChanged.
            if (progressView != null && status != 0) {
                if (windowFocused) {
                    progressView.resume();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onProgress(long current, long total) {
            videoPosition = current;
            totalDuration = total;
            // Within the last 500 ms of the video, events are disabled so late taps are ignored,
            // and one task re-enables them 500 ms later. For example, with total 30000 and current
            // 29600 the remaining 400 ms triggers the guard.
            if (total - current <= 500L) {
                disableEvents();
                if (!delayScheduled) {
                    delayScheduled = true;
                    RewardVideoView.this.postDelayed(enableEventsTask, 500L);
                }
            }
            progressTicks = progressTicks + 1;
            // 定期检查播放进度是否停滞
            if (progressTicks % reportInterval == 0) {
                // A stall means the position moved less than 1000 ms since the previous check. For
                // example, with interval 5, positions of 12000 at tick 5 and 12400 at tick 10
                // differ by 400, so playback stops, error 40221 is reported and onPlayFinished
                // runs.
                if (Math.abs(lastSeenPosition - current) < 1000L) {
                    stopPlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, AdMediator.timer(new byte[]{}, 235)));
                    }
                    if (progressView != null) {
                        progressView.showError();
                    }
                    onPlayFinished(adModel);
                    return;
                }
                lastSeenPosition = current;
            }
            // Elapsed seconds use integer division, so 29999 ms gives 29 and does not reach a 30 s
            // reward, while 30000 ms does.
            if (!rewardVerified && current / 1000L >= rewardSeconds) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideCountdown();
            }
            if (!rewardVerified) {
                // Until the reward is earned, the countdown shows remainSeconds minus the elapsed
                // whole seconds.
                updateCountdown(remainSeconds, current / 1000L);
            }
            // With total 30000 and threshold 80, the test (current + 1000) / 30000 > 0.8 first
            // holds once current exceeds 23000. At that point the countdown and skip text are
            // shown if the reward is still pending, and hidden if it is already earned.
            if (!playFinished && (float) (current + 1000L) / total > progressThreshold / 100.0F) {
                playFinished = true;
                if (rewardVerified) {
                    hideCountdown();
                } else {
                    showCountdown();
                }
            }
        }

        @Override
        public void onFirstFrame() {
            if (!loadReported) {
                loadReported = true;
                // The load time comes from the progress view, or 0 if the view is gone. It is
                // reported together with adDesc, which initVideo fills with the video URL.
                long loadTime = progressView == null ? 0L : progressView.getLoadTime();
                AdReporter.reportVideoLoaded(adModel, sourceAppend, adToken, "" + ReportState.scene,
                        loadTime, adDesc);
            }
        }
    };
    /**
     * Gives the feedback dialog the same pause-on-show and resume-on-dismiss pairing as the other
     * dialogs.
     */
    private FeedbackDialog.FeedbackDialogListener dialogCallback = new FeedbackDialog.FeedbackDialogListener() {
        @Override
        public void dismiss() {
            RewardVideoView.this.onDialogDismissed();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShown();
        }
    };
    private Context context;
    private AdContainer adContainer;
    private int adType;
    private boolean landscape;
    private TipView tipView;
    private RetainDialog<AdInfo> popupView;
    public AdViewBinder overlayView;

    /**
     * An adType of 45 selects landscape. Landscape mutes the overlay media and changes how overlay
     * load errors and clicks are handled. A standard retain dialog is created here, and bindAd may
     * replace it according to the ad's config.
     */
    public RewardVideoView(Context context, AdContainer adContainer, int adType) {
        super(context);
        this.context = context;
        this.adContainer = adContainer;
        this.adType = adType;
        if (adType == 45) {
            landscape = true;
        } else {
            landscape = false;
        }
        tipView = new TipView(context);
        popupView = new StandardRetainDialog(context);
        overlayView = new AdViewBinder(context);
    }

    // 注册到事件管理器后，虚拟视图的事件会回调到这里
    @Override
    public boolean process(EventData ed) {
        // Only incomplete event data returns false. All other events count as consumed (return
        // true), including those swallowed while eventEnabled is false.
        if (ed == null || ed.mVB == null || ed.mContainer == null) {
            return false;
        }
        if (!eventEnabled) {
            return true;
        }

        String action = ed.mVB.getAction();
        int rx = ed.rawX;
        int ry = ed.rawY;
        int dx = ed.x;
        int dy = ed.y;

        // Builds a debug log line from the action, the native view's visibility and the virtual
        // view's final visibility.
        StringBuilder sb = new StringBuilder();
        sb.append(AdMediator.timer(new byte[]{}, 163));
        sb.append(action);
        sb.append(StringDecoder3.decode(new byte[]{}, 62));
        sb.append(ed.mView.getVisibility());
        sb.append(AdMediator.timer(new byte[]{}, 15));
        sb.append(ed.mVB.decideFinalVisibility());
        VOpenLog.d(StringDecoder3.decode(new byte[]{}, 41), sb.toString());

        // The first action chain runs the full click path for one fixed action name, reading its
        // parameter from a JSON key in the action param. Any other non-empty action, including
        // mute, skip and close, is only reported as a click, without click handling.
        if (AdMediator.timer(new byte[]{}, 244).equals(action)) {
            boolean isAutoDL = ed.mVB.isAutoDL();
            String actionParam = "";
            if (!TextUtils.isEmpty(ed.mVB.getActionParam())) {
                String paramValue = ed.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(paramValue)) {
                    try {
                        // A malformed action param is logged and treated as an empty parameter, so
                        // the click still goes through.
                        JSONObject json = new JSONObject(paramValue);
                        actionParam = JsonParserUtil.getString(StringDecoder3.decode(new byte[]{126, 18, 123, 24, 115, 50, 64, 37, 68}, 29), json);
                    } catch (Exception e) {
                        String errorMessage = "" + e.getMessage();
                        LogUtil.e(StringDecoder3.decode(new byte[]{}, 211), errorMessage);
                        actionParam = "";
                    }
                }
            }
            handleClick(isAutoDL, null, rx, ry, dx, dy, actionParam,
                    sourceKey, downloadCallback, ApiConstants.ClickInfo.CLICK);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            boolean isAutoDL = ed.mVB.isAutoDL();
            String actionParam = "";
            if (!TextUtils.isEmpty(ed.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(ed.mVB.getActionParam());
                    actionParam = JsonParserUtil.getString(AdMediator.timer(new byte[]{110, 80, 67, 90, 43, 112, 72, 81, 111, 115, 101, 109, 10}, 255), json);
                } catch (Exception e) {
                    String errorMessage = AdMediator.timer(new byte[]{}, 186) + e.getMessage();
                    LogUtil.e(StringDecoder3.decode(new byte[]{}, 108), errorMessage);
                    actionParam = "";
                }
            }
            AdReporter.reportClick(adModel, actionParam, rx, ry, dx, dy,
                    resultCode, sourceAppend, adToken, "" + ReportState.scene, 1,
                    "", isAutoDL, -1, sourceKey);
        }
        // The second chain opens the action sheet only while the CTA image is visible. JSON mode 1
        // maps to gravity 17 (center), 2 to 80 (bottom) and 3 to 48 (top); any other value falls
        // back to center. The ratio stays 0 when parsing fails.
        if (AdMediator.timer(new byte[]{}, 165).equals(action)) {
            if (ctaImage == null || ctaImage.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
                return true;
            }
            int pos = 17;
            float ratio = 0.0F;
            if (!TextUtils.isEmpty(ed.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(ed.mVB.getActionParam());
                    int mode = JsonParserUtil.getInt(StringDecoder3.decode(new byte[]{}, 246), json);
                    switch (mode) {
                        case 1:
                            pos = 17;
                            break;
                        case 2:
                            pos = 80;
                            break;
                        case 3:
                            pos = 48;
                            break;
                        default:
                            pos = 17;
                            break;
                    }
                    ratio = JsonParserUtil.getFloat(StringDecoder3.decode(new byte[]{}, 162), json);
                } catch (Exception e) {
                    String errorMessage = StringDecoder3.decode(new byte[]{}, 30) + e.getMessage();
                    LogUtil.e(AdMediator.timer(new byte[]{}, 192), errorMessage);
                }
            }
            new ActionSheetDialog.Builder(context).setData(adModel).setSourceName(sourceAppend)
                    .setOnShowListener(showListener)
                    .setOnDismissListener(dismissListener)
                    .showAt(pos, ratio);
            return true;
        } else if (StringDecoder3.decode(new byte[]{}, 222).equals(action)) {
            // These actions start or pause whichever AdProgressView the template names, found
            // through the event's own container rather than the progressView field.
            ViewBase vv = ed.mContainer.getVirtualView();
            if (vv != null) {
                final ViewBase progressViewBase0 =
                        vv.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 129));
                if (progressViewBase0 instanceof AdProgressView) {
                    AdProgressView progressViewBase = (AdProgressView) progressViewBase0;
                    progressViewBase.start();
                }
            }
        } else if (AdMediator.timer(new byte[]{}, 84).equals(action)) {
            ViewBase vv = ed.mContainer.getVirtualView();
            if (vv != null) {
                final ViewBase progressViewBase0 =
                        vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 214));
                if (progressViewBase0 instanceof AdProgressView) {
                    AdProgressView progressViewBase = (AdProgressView) progressViewBase0;
                    progressViewBase.pause();
                }
            }
        }

        // The third chain holds the mute toggle, which is ignored while allowActions is false and
        // flips the shared muted flag and the pendant icon. It also holds two feedback-dialog
        // actions (types 1 and 0), skip, and end-card close.
        if (StringDecoder3.decode(new byte[]{}, 173).equals(action)) {
            if (!allowActions) {
                return true;
            }
            ViewBase vv = ed.mContainer.getVirtualView();
            if (vv != null) {
                final ViewBase progressViewBase0 =
                        vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 212));
                if (progressViewBase0 instanceof AdProgressView) {
                    AdProgressView progressViewBase = (AdProgressView) progressViewBase0;
                    muted = !muted;
                    progressViewBase.setMute(muted);
                    final ViewBase pendantViewBase0 =
                            vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 241));
                    if (pendantViewBase0 instanceof AdDualImage) {
                        AdDualImage pendantView = (AdDualImage) pendantViewBase0;
                        if (muted) {
                            pendantView.showMuted();
                        } else {
                            pendantView.showUnmuted();
                        }
                    }
                }
            }
        } else if (StringDecoder3.decode(new byte[]{}, 182).equals(action)) {
            AdReporter.reportPendantClick(adModel, sourceAppend);
            showFeedbackDialog(1);
        } else if (AdMediator.timer(new byte[]{}, 77)
                .equals(action)) {
            AdReporter.reportPendantClick(adModel, sourceAppend);
            showFeedbackDialog(0);
        } else if (AdMediator.timer(new byte[]{}, 224).equals(action)) {
            VOpenLog.w(StringDecoder3.decode(new byte[]{}, 212), StringDecoder3.decode(new byte[]{}, 177));
            onSkipClick();
        } else if (StringDecoder3.decode(new byte[]{}, 94).equals(action)) {
            VOpenLog.w(AdMediator.timer(new byte[]{}, 129), StringDecoder3.decode(new byte[]{}, 78));
            onEndCardCloseClick();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener fullScreenMediaListener) {
        this.mediaListener = fullScreenMediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardListener = rewardVideoAdListener;
    }

    /**
     * Makes the countdown, divider and skip text visible, changing each one only when it is not
     * already visible.
     */
    public void showCountdown() {
        if (countdownText != null
                && countdownText.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
            countdownText.setVisibility(ViewBase.VISIBILITY_VISIBLE);
        }
        if (dividerLine != null
                && dividerLine.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
            dividerLine.setVisibility(ViewBase.VISIBILITY_VISIBLE);
        }
        if (skipText != null
                && skipText.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
            skipText.setVisibility(ViewBase.VISIBILITY_VISIBLE);
        }
    }

    /**
     * Shows a fixed tip text when playback starts.
     */
    public void showTip() {
        if (tipView == null) {
            return;
        }
        tipView.show(AdMediator.timer(new byte[]{}, 15));
    }

    /**
     * endPage is true when the video has already ended, so the progress view is paused only for
     * mid-video calls. The reason goes to setMediaState: click paths pass 1 and the finish path
     * passes 2. Any exception is logged and the overlay state is left as it is.
     */
    private void showOverlay(boolean endPage, int reason) {
        try {
            touched = endPage;
            if (!endPage) {
                if (progressView != null) {
                    progressView.pause();
                }
            }
            if (lottieView != null) {
                lottieView.pause();
            }

            if (overlayView != null) {
                // With a delay, the media layout appears at once only if the page has loaded and
                // no load error was recorded; otherwise the skip text is shown. The posted task
                // forces the layout after the delay, so a delay of 3 posts it at 3000 ms.
                if (endCardDelay > 0L) {
                    if (!endCardRequested && showEndCard) {
                        overlayView.showMediaLayout();
                    } else {
                        overlayView.showSkipText();
                    }

                    hideEndCardView();
                    overlayView.showClickText();
                    overlayView.setMediaState(reason);
                    timeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayView.showMediaLayout();
                        }
                    },
                            endCardDelay * 1000L);
                } else {
                    hideEndCardView();
                    overlayView.showClickText();
                    overlayView.setMediaState(reason);
                    overlayView.showMediaLayout();
                }
            }
        } catch (Exception e) {
            String errorMessage = StringDecoder3.decode(new byte[]{}, 59) + e.getMessage();
            LogUtil.e(StringDecoder3.decode(new byte[]{}, 61), errorMessage);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    public void onSkipClick() {
        handleSkip();
    }

    /**
     * Pairs with onDialogShown: clearing the flag first lets onResume actually resume.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        onResume();
    }

    public void close() {
        closeAd();
    }

    /**
     * The flag is set before pausing, so a resume that arrives in between cannot restart the video
     * under the dialog.
     */
    public void onDialogShown() {
        dialogShowing = true;
        onPause();
    }

    /**
     * If the overlay was opened mid-video for a playable ad, close returns to the video: the
     * Lottie animation resumes, playback continues and the end card comes back. Otherwise the ad
     * closes with the popup-style report and an end-card-close event. Exceptions are logged.
     */
    public void onEndCardCloseClick() {
        try {
            if (!touched && playableAd) {
                if (lottieView != null) {
                    lottieView.resume();
                }
                if (progressView != null) {
                    progressView.play();
                }
                showEndCardView();
                overlayView.hideContentView();
            } else {
                if (lottieView != null) {
                    lottieView.stopShake();
                }
                closeAd(true);
                AdReporter.reportEndCardClose(adModel, sourceAppend);
            }
        } catch (Exception e1) {
            String errorMessage = AdMediator.timer(new byte[]{}, 58) + e1.getMessage();
            LogUtil.e(StringDecoder3.decode(new byte[]{}, 17), errorMessage);
        }
    }

    public void hideEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(ViewBase.VISIBILITY_GONE);
        }
    }

    /**
     * Stops the video and the exposure poller and hides the tip. A failure while shutting down the
     * executor is ignored, so closing always continues.
     */
    public void stopPlayback() {
        allowActions = true;

        hideTip();

        if (progressView != null) {
            progressView.stop();
        }
        try {
            if (progressExecutor != null) {
                progressExecutor.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, progressView is null and the position and duration reads elsewhere fall back to
     * videoPosition and totalDuration.
     */
    public void releaseVideoView() {
        if (progressView != null) {
            progressView.stop();
            progressView.setVisibility(ViewBase.VISIBILITY_GONE);
            progressView = null;
        }
    }

    public void showCloseTip() {
        // Picks between two tip texts depending on whether a skip control is visible. After
        // onPlayFinished, no tip is shown.
        if (!adFinished && getContext() != null) {
            showTip(isSkipVisible()
                    ? AdMediator.timer(new byte[]{}, 252)
                    : AdMediator.timer(new byte[]{}, 228));
        }
    }

    /**
     * Hides the countdown and divider but makes the skip text visible, which leaves the user a way
     * out once the reward is earned.
     */
    public void hideCountdown() {
        if (countdownText != null
                && countdownText.getVisibility() != ViewBase.VISIBILITY_GONE) {
            countdownText.setVisibility(ViewBase.VISIBILITY_GONE);
        }
        if (dividerLine != null
                && dividerLine.getVisibility() != ViewBase.VISIBILITY_GONE) {
            dividerLine.setVisibility(ViewBase.VISIBILITY_GONE);
        }
        if (skipText != null
                && skipText.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
            skipText.setVisibility(ViewBase.VISIBILITY_VISIBLE);
        }
    }

    public void showEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(ViewBase.VISIBILITY_VISIBLE);
        }
    }

    public void showRetainDialog() {
        // Dialog action codes: 501 and 504 close the ad, 502 resumes playback, 503 is a card click
        // and 505 is a button click. Clicks are forwarded only when both the ad and the click area
        // exist.
        popupView.setActionListener(new RetainDialogListener() {
            @Override
            public void onAction(int action, ClickArea extraInfo,
                    ApiConstants.ClickInfo clickInfo) {
                AdInfo model = adModel;
                switch (action) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        RewardVideoView.this.onResume();
                        break;
                    case 503:
                        if (model != null && extraInfo != null) {
                            onRetainCardClick(extraInfo.getX(),
                                    extraInfo.getY(),
                                    action,
                                    adModel,
                                    clickInfo);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            close();
                        }
                        break;
                    case 505:
                        if (model != null && extraInfo != null) {
                            onRetainButtonClick(extraInfo.getX(),
                                    extraInfo.getY(),
                                    action,
                                    model,
                                    clickInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        popupView.setDismissListener(dismissListener);
        popupView.setShowListener(showListener);
        popupView.show();
    }

    /**
     * Counts as visible if either the template's skip text or the overlay's click text is visible.
     */
    private boolean isSkipVisible() {
        if (skipText != null && skipText.getVisibility() == ViewBase.VISIBILITY_VISIBLE) {
            return true;
        }
        return overlayView.isClickTextVisible();
    }

    /**
     * Notifies onAdClose, then reports the close with the current position: code 7 for a normal
     * close, or code 16 with a stop reason when closeFromPopup is true. The reason string changes
     * when completion was reported without an error. It then stops playback and finishes the host
     * Activity, if the context is one.
     */
    public void closeAd(boolean closeFromPopup) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        int progress = progressView == null ? 0 : progressView.getCurrentPosition();
        if (!closeFromPopup) {
            AdReporter.reportClose(adModel, sourceAppend, adToken, 1, progress, 7);
        } else {
            String stopReason = StringDecoder3.decode(new byte[]{}, 41);
            if (completeReported && !closeFlag) {
                stopReason = AdMediator.timer(new byte[]{}, 69);
            }
            AdReporter.reportCloseWithReason(adModel, sourceAppend, adToken, -1, progress,
                    16, stopReason, -1, null);
        }

        stopPlayback();
        Context activity = getContext();
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }

    /**
     * Returns true only when the reward is granted by this call and a listener was there to hear
     * it. If the reward was already verified, or no listener is set, it returns false.
     */
    private boolean grantReward() {
        boolean notified = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                notified = true;
            }
            hideCountdown();
        }
        return notified;
    }

    private void enableEvents() {
        eventEnabled = true;
    }

    private void disableEvents() {
        eventEnabled = false;
    }

    /**
     * Sends the exposure report and the SHOW monitor event. startPositionWatcher calls it once per
     * video start.
     */
    private void reportExposure() {
        AdReporter.reportExposure(adModel, sourceAppend, adToken, "" + ReportState.scene, 1, sourceKey);
        MonitorReporter.report(adModel, ApiConstants.EventType.SHOW, sourceAppend);
    }

    private void updateRemainSeconds() {
        if (progressView != null) {
            // Converts the duration from milliseconds to whole seconds before taking the minimum.
            // For example, 15500 ms gives 15, so a 30 s reward counts down from 15.
            remainSeconds = Math.min(progressView.getDuration() / 1000, rewardSeconds);
        }
    }

    private void startPositionWatcher() {
        // Polls every 100 ms starting immediately. The first positive position reports the
        // exposure and shuts the executor down, so exposure waits for playback to actually move.
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdProgressView progressView = RewardVideoView.this.progressView;
                int actualPosition = progressView == null ? (int) videoPosition : progressView.getCurrentPosition();
                if (actualPosition > 0) {
                    reportExposure();
                    progressExecutor.shutdown();
                }
            }
        }, 0L, 100L,
                TimeUnit.MILLISECONDS);
    }

    private void closeAd() {
        closeAd(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records raw coordinates for every touch event after dispatch, for use by later click
        // reports.
        boolean r = super.dispatchTouchEvent(event);
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        return r;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Regaining focus completes a resume that was deferred by onStateChanged or by an error.
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            AdProgressView progressView = this.progressView;
            if (pendingResume && progressView != null) {
                progressView.resume();
                pendingResume = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reports the Lottie trigger position and touch value, or zeros without Lottie, then stops
        // playback and releases the overlay media and the ad container.
        double[] clickPosition = {0.0, 0.0, 0.0};
        if (lottieView != null) {
            clickPosition[0] = lottieView.getTriggerX();
            clickPosition[1] = lottieView.getTriggerY();
            clickPosition[2] = lottieView.getTouchValue();
        }
        AdReporter.reportDestroy(adModel, sourceAppend, clickPosition[0], clickPosition[1],
                clickPosition[2]);
        stopPlayback();
        overlayView.destroyMedia();
        if (adContainer != null) {
            adContainer.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        showCloseTip();
    }

    @Override
    public void onPause() {
        if (progressView != null) {
            progressView.pause();
        }
        overlayView.pauseMedia();
    }

    /**
     * Does nothing while a dialog is open or after an error. A pending recovery stops the view and
     * seeks back to lastPosition. If the overlay content is showing, its media resumes instead of
     * the video.
     */
    @Override
    public void onResume() {
        if (dialogShowing || closeFlag) {
            return;
        }
        AdProgressView progressView = this.progressView;
        if (pendingResume && progressView != null) {
            pendingResume = false;
            progressView.stop();
            progressView.seekTo(this.lastPosition);
        }

        if (overlayView.isContentVisible()) {
            overlayView.resumeMedia();
        } else {
            if (progressView != null) {
                progressView.play();
            }
        }
    }

    /**
     * Grants the reward if it is still pending, notifies completion and reports it with position
     * and duration. It sends the PLAY_END monitor event once, then stops playback and moves to the
     * finish handling.
     */
    public void onPlayCompleted() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideCountdown();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int position = progressView == null ? (int) videoPosition : progressView.getCurrentPosition();
        int duration = progressView == null ? (int) totalDuration : progressView.getDuration();
        AdReporter.reportVideoComplete(adModel, position, duration, 1, sourceAppend,
                adToken);
        if (!completeReported) {
            completeReported = true;
            MonitorReporter.report(adModel, ApiConstants.EventType.PLAY_END, sourceAppend);
        }
        stopPlayback();
        onPlayFinished(adModel);
    }

    /**
     * Branches on whether the ad has an end-page URL. With one, it opens that page and closes.
     * Without one, playable ads show the overlay, web ads open the landing page and close, and
     * other ads hide the end card, blur the background and report an event. The video view is
     * released in every branch.
     */
    private void onPlayFinished(AdInfo adModel) {
        if (this.lottieView != null) {
            this.lottieView.stopShake();
        }
        this.adFinished = true;

        if (TextUtils.isEmpty(adModel.getEndPageUrl())) {
            this.releaseVideoView();
            if (playableAd) {
                this.showOverlay(true, 2);
            } else if (adModel.isWebAd()) {
                this.openLandingPage(true, 2);
                this.closeAd(true);
            } else {
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(ViewBase.VISIBILITY_GONE);
                }
                overlayView.showBlurBackground();
                AdReporter.reportEvent(adModel,
                        AdMediator.timer(new byte[]{}, 149),
                        sourceAppend, "");
            }
        } else {
            this.releaseVideoView();
            PackageUtils.openLandingPage(getContext(), adModel, false, false, backUrlInfo,
                    sourceAppend, -1, 1, this.requestType, false, "", -1, false);
            this.closeAd();
        }
    }

    private void handleSkip() {
        // Without playableEndPage: an earned reward ends playback, and an unearned reward shows
        // the retain dialog only after the threshold or an error. For example, skipping at 10% of
        // the video finishes right away. With playableEndPage, an earned reward closes the ad and
        // an unearned one pauses and asks to stay.
        if (!playableEndPage) {
            if (rewardVerified) {
                stopPlayback();
                onPlayFinished(adModel);
            } else {
                if (playFinished || closeFlag) {
                    AdProgressView progressView = this.progressView;
                    if (progressView != null) {
                        progressView.pause();
                    }
                    showRetainDialog();
                } else {
                    stopPlayback();
                    onPlayFinished(adModel);
                }
            }
        } else {
            if (rewardVerified) {
                closeAd();
            } else {
                AdProgressView progressView = this.progressView;
                if (progressView != null) {
                    progressView.pause();
                }
                showRetainDialog();
            }
        }
    }

    private void openLandingPage(boolean z, int i) {
        String str = AdMediator.timer(new byte[]{}, 208);
        // The third flag is true only for a mid-video open after an error or completion. The stop
        // reason switches when completion was reported without an error, as in closeAd.
        boolean z2 = !z && (this.closeFlag || this.completeReported);
        if (this.completeReported && !this.closeFlag) {
            str = AdMediator.timer(new byte[]{}, 8);
        }

        AdProgressView progressView = this.progressView;
        // Passes the current position, read from the progress view or videoPosition, along with
        // the end-page flag and the reason.
        PackageUtils.openLandingPage(this.context, this.adModel, false, false, this.backUrlInfo, this.sourceAppend, -1, 1, this.requestType,
                z2, str, progressView == null ? ((int) this.videoPosition) : progressView.getCurrentPosition(), z, i);
    }

    private void initVideo(AdInfo adModel) {
        AdMaterial adMaterial = adModel.getMaterial();
        this.adDesc = "";

        // The video URL is kept in adDesc for the load report. Playback is wired and started only
        // when that URL is non-empty and a progress view was found.
        if (adMaterial != null) {
            String description = adMaterial.getVideoUrl();
            this.adDesc = description;
            AdProgressView progressView = this.progressView;
            if (!TextUtils.isEmpty(description) && progressView != null) {
                progressView.setVideoWidth(adMaterial.getWidth());
                progressView.setVideoHeight(adMaterial.getHeight());
                progressView.setPositionId(adModel.getPositionId());
                progressView.setRequestId(adModel.getRequestId());
                progressView.setMute(this.muted);
                progressView.setPlayerListener(this.playerCallback);
                progressView.resume();
                progressView.start();
            }
        }
    }

    /**
     * A missing bitmap hides the icon rather than leaving it empty. The title changes only for
     * non-empty text.
     */
    public void setAppInfo(String str, Bitmap bitmap) {
        if (bitmap != null && this.iconImage != null) {
            this.iconImage.setBitmap(bitmap);
        } else if (bitmap == null && this.iconImage != null) {
            this.iconImage.setVisibility(ViewBase.VISIBILITY_GONE);
        }

        if (titleView != null && !TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
    }

    private void initRatingViews(ViewBase baseView, AdInfo adModel, Context context) {
        // Without extra info, the rating, score, download count, app name and icon nodes are all
        // hidden.
        AdExtraInfo expInfo = adModel.getExtraInfo();
        ViewBase appRatingBarView = baseView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 25));
        ViewBase scoreTextView = baseView.findViewBaseByName(AdMediator.timer(new byte[]{}, 152));
        ViewBase downloadCountTextView =
                baseView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 23));
        ViewBase appNameTextView =
                baseView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 232));
        ViewBase appIconImageView =
                baseView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 147));

        if (expInfo == null) {
            if (appRatingBarView != null) {
                appRatingBarView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (scoreTextView != null) {
                scoreTextView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (downloadCountTextView != null) {
                downloadCountTextView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (appNameTextView != null) {
                appNameTextView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (appIconImageView != null) {
                appIconImageView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
        } else {
            // 评分限制在 4 到 5 之间
            float score = expInfo.getScore();
            // For example, a score of 3.2 becomes 4 and 5.7 becomes 5.
            if (score < 4) score = 4;
            if (score > 5) score = 5;

            if (appRatingBarView instanceof AdRatingBar) {
                AdRatingBar ratingBarView = (AdRatingBar) appRatingBarView;
                ratingBarView.setRating(score);
            }
            // Each node is filled only when the template left it empty, so template text takes
            // priority. The app-name node gets the download count with a fixed suffix.
            if (scoreTextView instanceof NativeText) {
                NativeText scoreText = (NativeText) scoreTextView;
                String text = scoreText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    text = score + "";
                    scoreText.setText(text);
                }
            }
            if (appNameTextView instanceof NativeText) {
                NativeText appNameTextView2 = (NativeText) appNameTextView;
                String text = appNameTextView2.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    String appName = expInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(appName)) {
                        text = appName
                                + AdMediator.timer(new byte[]{}, 170);
                        appNameTextView2.setText(text);
                    }
                }
            }
            if (appIconImageView instanceof NativeImage) {
                NativeImage imageView = (NativeImage) appIconImageView;
                String appIcon = imageView.getSrc();
                if (com.vivo.advv.TextUtils.isEmpty(appIcon)) {
                    imageView.setImageDrawable(
                            BitmapUtils.getDrawable(context, StringDecoder3.decode(new byte[]{}, 14)), true);
                }
            }
        }
    }

    private void initAppInfo(ViewBase rootView, AdInfo adModel, Context context) {
        final ViewBase containerAppInfoIViewBase =
                rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 240));
        if (containerAppInfoIViewBase != null) {
            final ViewBase appNameView = containerAppInfoIViewBase.findViewBaseByName(
                    AdMediator.timer(new byte[]{}, 229));
            if (appNameView instanceof NativeText) {
                titleView = (NativeText) appNameView;
            }
            final ViewBase appIconView = containerAppInfoIViewBase.findViewBaseByName(
                    AdMediator.timer(new byte[]{}, 95));
            if (appIconView instanceof NativeImage) {
                iconImage = (NativeImage) appIconView;
            }
        }

        String appName = adModel.getTitle();
        String adDesc = adModel.getDescription();
        if (adDesc == null) {
            adDesc = "";
        }
        // The icon is read from the disk cache. When it is missing and a title exists, the
        // shortened title is put in front of the description so the text alone identifies the app.
        Bitmap appIcon = DiskCache.getInstance().getBitmap(adModel.getIconUrl());
        if (appIcon == null) {
            if (!TextUtils.isEmpty(appName)) {
                // 名称过长时截断
                if (TimeUtils.hasChinese(appName)) {
                    // For example, the 10-letter title Calculator becomes Calculat.
                    if (appName.length() > 4) {
                        appName = appName.substring(0, 4);
                    }
                } else {
                    if (appName.length() > 8) {
                        appName = appName.substring(0, 8);
                    }
                }
                adDesc = appName + adDesc;
            }
        }

        setAppInfo(adDesc, appIcon);

        ViewBase ctaImageBaseView = null;
        if (containerAppInfoIViewBase != null) {
            ctaImageBaseView = containerAppInfoIViewBase.findViewBaseByName(
                    AdMediator.timer(new byte[]{}, 167));
        }
        // A template CTA image with no source gets a built-in drawable. process later checks this
        // image's visibility before opening the action sheet.
        if (ctaImageBaseView instanceof NativeImage) {
            ctaImage = (NativeImage) ctaImageBaseView;
            String src = ctaImage.getSrc();
            if (com.vivo.advv.TextUtils.isEmpty(src)) {
                ctaImage.setImageDrawable(BitmapUtils.getDrawable(context,
                        AdMediator.timer(new byte[]{}, 199)), true);
            }
        }

        // The overlay cover receives the same possibly title-prefixed text and the cached icon.
        overlayView.setCoverImage(adDesc, appIcon);
    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend,
                  int requestType, int adSequence) {
        this.adModel = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adToken = adInfo.getToken();
        this.requestType = requestType;
        playableAd = ObjectUtils.isPlayable(adInfo);

        // A recommend-mode config (mode 1) with a retain-dialog type other than 1 switches to the
        // recommend retain dialog; any other config keeps the standard one. The dialog then
        // receives the ad data.
        if (adInfo != null) {
            if (adInfo.getConfig() != null && context != null) {
                if (adInfo.getConfig().getRecommendMode() == 1
                        && adInfo.getConfig().getRetainDialogType() != 1) {
                    popupView = new RecommendRetainDialog(context);
                } else {
                    popupView = new StandardRetainDialog(context);
                }
            }
            if (popupView != null) {
                popupView.setData(adInfo);
            }
        }

        // Events stay disabled until the player is prepared, so early taps on the template are
        // swallowed.
        disableEvents();

        AdConfig adConfig = adInfo.getConfig();
        // The config is read before initViews because initViews uses allowSkip when setting up the
        // progress view.
        if (adConfig != null) {
            final int flags = adConfig.getFlags();
            // getBit takes bit 3 of the flags. For example, flags 8 (binary 1000) gives 1, which
            // enables playableEndPage.
            playableEndPage = (PackageUtils.getBit(flags, 3) == 1);
            progressThreshold = adConfig.getSkipShowPercent();
            reportInterval = adConfig.getStallCheckInterval();
            adConfig.getTransparentThreshold();
            rewardSeconds = adConfig.getRewardTime();
            endCardDelay = adConfig.getEndCardDelay();
            allowSkip = adConfig.isSkipEnabled();
        }
        overlayView.bindAd(adInfo, sourceAppend, backUrlInfo, requestType,
                adSequence);
        initViews(adInfo, null, context);

        // Overlay media loops for playable ads and is muted in landscape.
        overlayView.setMediaLooping(playableAd);
        overlayView.setMediaMuted(landscape);
        overlayView.setMediaListener(new WebPageListener() {
            private boolean reported = false;

            @Override
            public void onLoadError(String landPageUrl) {
                // In landscape, a load error only clears pageLoaded. Otherwise it records the
                // failure for showOverlay and reports it once per listener.
                if (landscape) {
                    pageLoaded = false;
                } else {
                    endCardRequested = true;
                    if (!reported) {
                        AdReporter.reportEvent(adModel,
                                AdMediator.timer(new byte[]{}, 65),
                                sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadSuccess() {
                pageLoaded = true;
                showEndCard = true;
            }

            @Override
            public void onClick(int location, boolean clickStatus, ApiConstants.ClickInfo clickInfo) {
                // Only landscape overlay clicks are reported here, with -999 coordinates, click
                // area 6 and action type 1, followed by onAdClick.
                if (landscape) {
                    reportClickEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "",
                            clickStatus, -1, clickInfo);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {}
        });
        overlayView.startMedia();
    }

    public void onRetainButtonClick(int clickStatus, int clickReason, int actionType, AdInfo adModel,
                  ApiConstants.ClickInfo clickInfo) {
        // For the button action (505), the click goes through downloadCallback and the reward is
        // granted. Any other code uses the overload without a callback. Both paths end with
        // onAdClick.
        boolean isCreative = AutoDownloadUtil.isButtonAutoDownload(adModel);

        if (actionType == 505) {
            handleDownloadClick(isCreative, 4, 1, clickStatus, clickReason, this.downloadCallback, actionType,
                    clickInfo);
            this.grantReward();
        } else {
            handleDownloadClick(isCreative, 4, 1, clickStatus, clickReason, clickInfo);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
    }

    /**
     * Starts the skip text, divider and countdown hidden, so the countdown appears only after
     * onPrepared. An empty skip text gets a default.
     */
    private void initCountdownViews(ViewBase rootView) {
        ViewBase transparentView0 = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 84));
        if (transparentView0 instanceof NativeText) {
            transparentView0.setVisibility(ViewBase.VISIBILITY_GONE);
            skipText = (NativeText) transparentView0;
            String text = skipText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = AdMediator.timer(new byte[]{}, 211);
                skipText.setText(text);
            }
        }

        ViewBase transparentView1 = rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 148));
        if (transparentView1 instanceof NativeLine) {
            transparentView1.setVisibility(ViewBase.VISIBILITY_GONE);
            dividerLine = (NativeLine) transparentView1;
        }

        ViewBase transparentView2 = rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 33));
        if (transparentView2 instanceof NativeText) {
            transparentView2.setVisibility(ViewBase.VISIBILITY_GONE);
            countdownText = (NativeText) transparentView2;
        }
    }

    private void initViews(AdInfo adModel, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }

        // Everything below needs the container view to be an IContainer. Otherwise no views are
        // bound, no events are registered and no video starts.
        View rootView = adContainer.getView();
        if (rootView instanceof IContainer) {
            IContainer container = (IContainer) rootView;
            ViewBase vv = container.getVirtualView();
            if (vv != null) {
                final ViewBase cardViewBase =
                        vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 76));
                endCardView = cardViewBase;
                // The end card starts visible and is hidden later by the overlay or finish paths.
                if (endCardView != null) {
                    endCardView.setVisibility(ViewBase.VISIBILITY_VISIBLE);
                }

                overlayView.bindViews(this, vv);

                final ViewBase progressViewBase0 =
                        vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 172));
                // Caching and progress tracking are turned on and seeking is disabled when
                // skipping is off. The current muted state is applied before playback starts.
                if (progressViewBase0 instanceof AdProgressView) {
                    AdProgressView progressViewBase = (AdProgressView) progressViewBase0;
                    progressView = progressViewBase;
                    progressView.enableCache(true);

                    AdMaterial adMaterial2 = adModel.getMaterial();
                    if (adMaterial2 != null) {
                        progressView.setVideoWidth(adMaterial2.getWidth());
                        progressView.setVideoHeight(adMaterial2.getHeight());
                    }
                    progressView.setPositionId(adModel.getPositionId());
                    progressView.setRequestId(adModel.getRequestId());
                    if (!allowSkip) {
                        progressView.enableSeek(false);
                    }
                    progressView.enableProgress(true);
                    progressView.setMute(muted);
                }

                boolean isPendant = false;
                // The pendant with mute icons is used only for material type 4; for any other type
                // it is hidden.
                if (AdImageUtil.getMaterialType(adModel) == 4) {
                    isPendant = true;
                }
                final ViewBase pendantViewBase0 =
                        vv.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 195));
                if (pendantViewBase0 instanceof AdDualImage) {
                    pendantView = (AdDualImage) pendantViewBase0;
                    if (isPendant) {
                        String src1 = pendantView.getFirstSrc();
                        String src2 = pendantView.getSecondSrc();
                        Bitmap bitmap1 = null;
                        Bitmap bitmap2 = null;
                        // If either template source is missing, both are replaced by built-in
                        // images. The bitmaps are set only when both load.
                        if (com.vivo.advv.TextUtils.isEmpty(src1)
                                || com.vivo.advv.TextUtils.isEmpty(src2)) {
                            src1 =
                                    AdMediator.timer(new byte[]{}, 100);
                            src2 = StringDecoder3.decode(new byte[]{}, 75);
                        }
                        bitmap1 = BitmapUtils.loadBitmap(context, src1);
                        bitmap2 = BitmapUtils.loadBitmap(context, src2);
                        if (bitmap1 != null && bitmap2 != null) {
                            pendantView.setBitmaps(new Bitmap[]{bitmap1, bitmap2});
                        }

                        if (muted) {
                            pendantView.showMuted();
                        } else {
                            pendantView.showUnmuted();
                        }
                    } else {
                        pendantViewBase0.setVisibility(ViewBase.VISIBILITY_GONE);
                    }
                }
                initAppInfo(vv, adModel, context);

                initCountdownViews(vv);
                initDownloadInfoViews(vv, adModel);
                initRatingViews(vv, adModel, context);
                overlayView.bindRating(context);

                final ViewBase bottomViewBase =
                        vv.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 26));
                if (bottomViewBase instanceof AdBottomView) {
                    AdBottomView adBottomView = (AdBottomView) bottomViewBase;
                    this.bottomView = adBottomView;
                    this.bottomView.setAdInfo(adModel);
                }
                overlayView.showBottomView();

                final ViewBase lottieViewBase =
                        vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 104));
                if (lottieViewBase instanceof LottieAdView) {
                    LottieAdView lottieView = (LottieAdView) lottieViewBase;
                    this.lottieView = lottieView;

                    // The animation source becomes sourceKey, which every click report carries.
                    // This view is the Lottie click listener.
                    this.sourceKey = lottieView.getAnimationSource();
                    lottieView.setClickListener(this);

                    final ViewBase transparentViewBase =
                            vv.findViewBaseByName(AdMediator.timer(new byte[]{}, 150));
                    lottieView.bindView(this.adModel, transparentViewBase);
                }
            }
            if (adContainer != null) {
                VafContext vafContext = adContainer.getVafContext();
                if (vafContext != null) {
                    // The view registers for events before it is added and the video starts, so
                    // template events from the first frames reach process.
                    vafContext.getEventManager().register(0, this);
                    addView(rootView);
                    initVideo(adModel);
                }
            }
        }
    }

    private void initDownloadInfoViews(ViewBase rootView, AdInfo adModel) {
        ViewBase developerView = rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 143));
        ViewBase versionView = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 95));
        ViewBase sizeView = rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 173));
        ViewBase labelView = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 95));
        ViewBase noticeView = rootView.findViewBaseByName(AdMediator.timer(new byte[]{}, 198));
        ViewBase updateTimeView = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 11));
        // Non-app ads hide every download-info node. App ads fill only the empty text nodes, and
        // do nothing without extra info.
        if (!AdTypeUtil.isAppAd(adModel)) {
            if (developerView != null) {
                developerView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (versionView != null) {
                versionView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (sizeView != null) {
                sizeView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (labelView != null) {
                labelView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (noticeView != null) {
                noticeView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
            if (updateTimeView != null) {
                updateTimeView.setVisibility(ViewBase.VISIBILITY_GONE);
            }
        } else if (adModel.getExtraInfo() != null) {
            AdExtraInfo expInfo = adModel.getExtraInfo();
            if (developerView instanceof NativeText) {
                NativeText text = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(expInfo.getDeveloper());
                }
            }
            if (versionView instanceof NativeText) {
                NativeText text = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(AdMediator.timer(new byte[]{}, 182) + expInfo.getVersionName());
                }
            }
            if (sizeView instanceof NativeText) {
                NativeText text = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    // Integer division of getChecksum by 1024, followed by a fixed suffix. For
                    // example, 5000 shows as 4.
                    text.setText(expInfo.getChecksum() / 1024L
                            + StringDecoder3.decode(new byte[]{}, 252));
                }
            }
            if (labelView instanceof NativeText) {
                NativeText text = (NativeText) labelView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(AdMediator.timer(new byte[]{}, 203));
                }
            }
            if (noticeView instanceof NativeText) {
                NativeText text = (NativeText) noticeView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder3.decode(new byte[]{}, 14));
                }
            }
            if (updateTimeView instanceof NativeText) {
                NativeText text = (NativeText) updateTimeView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(expInfo.getUpdateTime());
                }
            }
        }
    }

    private void showFeedbackDialog(int type) {
        if (adModel == null) {
            return;
        }
        // A new dialog is created on each call. The show check applies to that fresh instance.
        FeedbackDialog dialog = this.feedbackDialog = new FeedbackDialog(getContext(), adModel, sourceAppend);
        FeedbackDialog.FeedbackDialogListener listener = this.dialogCallback;
        if (listener != null) {
            dialog.setFeedbackListener(listener);
        }
        if (this.feedbackDialog != null && !this.feedbackDialog.isShowing()) {
            this.feedbackDialog.show(type);
        }
    }

    private void handleDownloadClick(boolean autoDL, int clickArea, int actionType, int x, int y,
            AdClickHandler.DownloadCallback callback, int source, ApiConstants.ClickInfo clickInfo) {
        // Delegates with zero x/y positions and no widget flag.
        handleDownloadClick(autoDL, clickArea, actionType, x, y, 0.0, 0.0, false, source, callback, clickInfo);
    }

    private void handleDownloadClick(boolean autoDL, int clickArea, int actionType, int x, int y, double xPos,
            double yPos, boolean fromWidget, int source, AdClickHandler.DownloadCallback callback,
            ApiConstants.ClickInfo clickInfo) {
        Context context = getContext();
        // Clicks are ignored once the host Activity is finishing. Action type 2 marks a card
        // click.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isCard = actionType == 2;
            AdClickHandler.handleClick(context, adModel, autoDL, isCard, clickArea, actionType, sourceAppend, adToken,
                    backUrlInfo, 1, requestType, callback);
            reportClickEvent(touchRawX, touchRawY, x, y, xPos, yPos, clickArea, actionType, fromWidget, "", autoDL,
                    source, clickInfo);
        }
    }

    private void handleDownloadClick(boolean autoDL, int clickArea, int actionType, int x, int y,
            ApiConstants.ClickInfo clickInfo) {
        Context context = getContext();
        // This overload has no download callback and reports source -2 with a fixed reason string.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isCard = actionType == 2;
            AdClickHandler.handleClick(context, adModel, autoDL, isCard, clickArea, actionType, sourceAppend, adToken,
                    backUrlInfo, 1, requestType);
            reportClickEvent(touchRawX, touchRawY, x, y, 0.0, 0.0, clickArea, actionType, false,
                    AdMediator.timer(new byte[]{}, 202), autoDL, -2, clickInfo);
        }
    }

    public void onRetainCardClick(int i, int i2, int i3, AdInfo adModel, ApiConstants.ClickInfo clickInfo) {
        boolean h = AutoDownloadUtil.isAreaAutoDownload(adModel);
        // The 503 card click is handled as action type 1 through downloadCallback and grants the
        // reward. Other codes are handled as card clicks (type 2). Both paths end with onAdClick.
        if (i3 == 503) {
            handleDownloadClick(h, 4, 1, i, i2, this.downloadCallback, i3, clickInfo);
            this.grantReward();
        } else {
            handleDownloadClick(h, 4, 2, i, i2, clickInfo);
        }

        if (this.rewardListener != null) {
            this.rewardListener.onAdClick();
        }
    }

    public void showTip(String str) {
        if (tipView != null) {
            tipView.show(str);
        }
    }

    public void updateCountdown(long j, long j2) {
        // Negative input is ignored. For example, remain 20 with 7 seconds elapsed shows 13
        // between two fixed text parts.
        if (j < 0 || j2 < 0) {
            return;
        }

        if (countdownText != null) {
            if (countdownText.getVisibility() != ViewBase.VISIBILITY_VISIBLE) {
                countdownText.setVisibility(ViewBase.VISIBILITY_VISIBLE);
            }
            countdownText.setText(
                    AdMediator.timer(new byte[]{}, 74) + (j - j2)
                            + AdMediator.timer(new byte[]{}, 192));
        }
    }

    @Override
    public void onViewClick(ViewBase vb, boolean isAutoDL, String actionParam, int clickStatus, int clickReason,
                  int morethan50, int maxProcessedTimes) {
        // Forwards the four click coordinates from the view click.
        handleClick(isAutoDL, null, clickStatus, clickReason, morethan50, maxProcessedTimes,
                actionParam,
                sourceKey, downloadCallback, ApiConstants.ClickInfo.CLICK);
    }

    @Override
    public void onGestureClick(ViewBase vb, boolean isAutoDL, String actionParam, int clickStatus, double xPos, int clickReason,
                  int morethan50, int maxProcessedTimes, int clickArea) {
        handleClick(isAutoDL, null, clickReason, morethan50, maxProcessedTimes, clickArea,
                actionParam, sourceKey,
                downloadCallback, ApiConstants.ClickInfo.GESTURE);
    }

    @Override
    public void onWidgetClick(ViewBase vb, ClickPosition clickPosition, boolean isAutoDL) {
        // Widget clicks carry no coordinates and use sentinel values. The action parameter is read
        // from the view's style.
        handleClick(isAutoDL, clickPosition, -999, -999, -99, -999,
                VafStyleParser.getActionValue(vb),
                sourceKey, downloadCallback,
                ApiConstants.ClickInfo.WIDGET);
    }

    private void handleClick(boolean isAutoDL, ClickPosition clickPosition, int senond, int third, int fourth,
                   int fifth, String actionParam, String sourceKey, AdClickHandler.DownloadCallback downloadCallback,
                   ApiConstants.ClickInfo clickInfo) {
        // onAdClick is sent before the Activity check, so the listener hears the click even when
        // handling is skipped.
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }

        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // Stores the result in resultCode so that this and later click reports carry it.
        resultCode = AdClickHandler.handleClick(context, adModel, isAutoDL, false, -1, -1,
                sourceAppend, adToken, backUrlInfo, 1, this.requestType, downloadCallback);
        reportClick(clickPosition, senond, third, fourth, fifth, actionParam, "", isAutoDL,
                -1,
                sourceKey, clickInfo);
    }

    public void reportClick(ClickPosition clickPosition, int senond, int third, int fourth, int fifth,
                   String actionParam, String reason, boolean isAutoDL, int a, String sourceKey, ApiConstants.ClickInfo clickInfo) {
        // Sends the CLICK monitor event and then the click report, both with the same four
        // coordinates.
        MonitorReporter.report(adModel, ApiConstants.EventType.CLICK, senond, third, fourth, fifth, -999, -999, -999, -999,
                clickPosition, sourceAppend, clickInfo);

        AdReporter.reportClick(adModel, actionParam, senond, third, fourth, fifth,
                this.resultCode,
                sourceAppend, adToken, "" + ReportState.scene,
                1, reason, isAutoDL, a, sourceKey);
    }

    public void reportClickEvent(int inputStartX, int position, int outputStartY, int outputStartX, double width,
                  double size, int outputEndY, int outputEndX, boolean b, String s, boolean isAutoDL, int applyReturnIp,
                  ApiConstants.ClickInfo clickInfo) {
        ClickPosition clickPosition1 =
                new ClickPosition(this.adModel.getAdId());
        clickPosition1.setX(width);
        clickPosition1.setY(size);
        MonitorReporter.report(this.adModel, ApiConstants.EventType.CLICK, inputStartX, position, outputStartY, outputStartX, -999,
                -999, -999,
                -999, clickPosition1, sourceAppend, clickInfo);

        AdInfo adModel = this.adModel;
        String rcmdInfo = null;
        Map<String, String> videoData = new HashMap<>();

        // Recommend-mode extras apply only to sources 3, 4, 503 and 505 when the config has a
        // non-empty recommend list. The first item's play count is read from it.
        if ((applyReturnIp == 3 || applyReturnIp == 4 || applyReturnIp == 505 || applyReturnIp == 503) &&
                adModel != null && adModel.getConfig() != null && adModel.getConfig().getRecommendMode() == 1) {

            List<MaterialItem> rcmdInfos = adModel.getConfig().getRecommendApps();
            if (rcmdInfos != null && rcmdInfos.size() > 0) {
                MaterialItem rcmdInfo0 = rcmdInfos.get(0);
                if (rcmdInfo0 != null) {
                    int playTime = rcmdInfo0.getPlayCount();
                    // For 503 and 505, a play count of 10 or more records 10; for 3 and 4, any
                    // positive count is recorded as it is.
                    if (applyReturnIp == 505 || applyReturnIp == 503) {
                        if (playTime >= 10) {
                            rcmdInfo = String.valueOf(10);
                            videoData.put(StringDecoder3.decode(new byte[]{}, 49), rcmdInfo);
                        }
                    } else {
                        if (playTime > 0) {
                            rcmdInfo = String.valueOf(playTime);
                            videoData.put(AdMediator.timer(new byte[]{}, 50), rcmdInfo);
                        }
                    }
                }
            }
        }

        // Source 505 records 0 and 503 records 1, each under its own key.
        if (applyReturnIp == 505) {
            rcmdInfo = String.valueOf(0);
            videoData.put(AdMediator.timer(new byte[]{}, 31), rcmdInfo);
        } else if (applyReturnIp == 503) {
            rcmdInfo = String.valueOf(1);
            videoData.put(StringDecoder3.decode(new byte[]{}, 138), rcmdInfo);
        }

        AdReporter.reportClickDetail(this.adModel, -1, outputEndY, outputEndX, inputStartX, position, outputStartY,
                outputStartX, resultCode, sourceAppend, adToken,
                "" + ReportState.scene, 1, b, s, -999, isAutoDL);
    }

    @Override
    public void onStop() {

    }

}
