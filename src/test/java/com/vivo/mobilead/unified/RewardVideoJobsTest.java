/*
 * Runs the reward video screen and its interactive variant in Robolectric. Each listener callback
 * adds a short token to events, so a test can check the order and content of callbacks from the
 * list's text or its last entry. screen() and interactive() build and bind a screen with its
 * listeners attached. play() advances the main looper's clock, which makes playback, the reward
 * and completion fire during the call. logged() checks the captured log for the messages the
 * screen writes.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.widget.AdProgressView;
import com.vivo.mobilead.unified.base.view.overlay.AdViewBinder;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView2;
import com.vivo.mobilead.unified.base.view.reward.VideoTopBar;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward video screen, bound to an ad as the SDK hands it, over a template that holds its video view
 * (the template loader is not in the program, and the templates' view names are hidden, so the one named view is the video).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoJobsTest {
    /**
     * A format string: String.format must fill %d with the reward time before org.json parses it.
     * The lenient parser accepts the unquoted keys and single quotes. interactive() splices more
     * keys in after "config:{".
     */
    private static final String AD = "{adId:'rv1',adStyle:2,token:'tk',material:{title:'Racer',videoUrl:'http://localhost:9/v.mp4',"
            + "width:720,height:1280},appInfo:{appPackage:'com.example.racer',downloadUrl:'http://localhost:9/racer.apk'},"
            + "config:{rewardTime:%d}}";
    private Activity activity;
    /**
     * Tokens must stay distinct, because tests compare the whole list's toString() or look it up
     * with contains and frequency.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Only show, close, click and reward are recorded. onAdReady and onAdFailed do nothing, so
     * load outcomes never appear in events.
     */
    private final UnifiedVivoRewardVideoAdListener reward = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdFailed(VivoAdError error) {
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onRewardVerify() {
            events.add("reward");
        }
    };
    /**
     * Error tokens carry the code, so the failure paths can be told apart: "error 1" for a missing
     * video source and "error 402129" in the interactive variant. onVideoCached records nothing.
     */
    private final MediaListener media = new MediaListener() {
        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoPlay() {
            events.add("play");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoCompletion() {
            events.add("complete");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            events.add("error " + error.getCode());
        }

        @Override
        public void onVideoCached() {
        }
    };

    /** Hosts a template's virtual views, as the template loader's container does. */
    static class TemplateHost extends FrameLayout implements IContainer {
        /**
         * The virtual view tree that this container hands back. The screen reaches the video view
         * through it.
         */
        private final ViewBase root;

        TemplateHost(Activity activity, ViewBase root) {
            super(activity);
            this.root = root;
        }

        /**
         * Returns the tree given at construction, unchanged, on every call.
         */
        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so views attach to a live
        // window and close() can later finish it.
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /**
     * Listeners are set before bindAd, so every callback raised from binding onward reaches
     * events. A null videoSrc exercises the failure path.
     */
    private RewardVideoView screen(int rewardTime, String videoSrc) throws Exception {
        VafContext vaf = new VafContext(activity);
        AdProgressView video = new AdProgressView(vaf, new ViewCache());
        // Naming the child is what lets the screen pick it out as its video view. The unnamed root
        // only holds it.
        video.setName("");
        video.setSrc(videoSrc);
        AdProgressView root = new AdProgressView(vaf, new ViewCache());
        root.addChild(video);
        RewardVideoView view = new RewardVideoView(activity, new AdContainer(vaf, new TemplateHost(activity, root)), 9);
        view.setRewardVideoAdListener(reward);
        view.setMediaListener(media);
        // The "src" argument comes back in the download log line checked by
        // aClickOnTheTemplateDownloadsTheApp.
        view.bindAd(new AdInfo(new JSONObject(String.format(AD, rewardTime))), null, "src", 1, 0);
        return view;
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that comes
     * due on the way. play(0) runs only the tasks already due, such as work posted by a dialog.
     */
    private void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Trace with a reward time of 10. By 100 ms the order is start, play, show. At 9100 ms there
     * is no reward yet. By 10600 ms the reward has arrived. By 16600 ms the video has completed,
     * and the log puts the end at 15000 of 15000.
     */
    @Test
    public void videoPlaysRewardsAfterItsTimeAndEnds() throws Exception {
        RewardVideoView view = screen(10, "http://localhost:9/v.mp4");
        play(100);
        assertEquals("[start, play, show]", events.toString());
        play(9000);
        assertFalse(events.contains("reward"));
        play(1500);
        assertTrue(events.contains("reward"));
        play(6000);
        assertEquals("complete", events.get(events.size() - 1));
        assertTrue(logged("video complete ad rv1 at 15000 of 15000"));
        // close() after completion must report close last and finish the host activity.
        view.close();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseResumeBackAndDestroy() throws Exception {
        // A reward time of 30 keeps the reward out of reach during these 3 seconds, so only pause
        // and play events are checked.
        RewardVideoView view = screen(30, "http://localhost:9/v.mp4");
        play(1000);
        view.onPause();
        assertEquals("pause", events.get(events.size() - 1));
        play(2000);
        view.onResume();
        assertEquals("play", events.get(events.size() - 1));
        // Only the destroy log line is asserted for back followed by destroy; events are not
        // inspected afterwards.
        view.onBackPressed();
        view.onDestroy();
        assertTrue(logged("destroy ad rv1"));
    }

    /**
     * Skipping at 2 s of a 30 s reward. Twenty more seconds of clock produce neither the reward
     * nor completion, so skipping ends both.
     */
    @Test
    public void skipBeforeTheRewardEndsWithoutIt() throws Exception {
        RewardVideoView view = screen(30, "http://localhost:9/v.mp4");
        play(2000);
        view.onSkipClick();
        play(20000);
        assertFalse(events.contains("reward"));
        assertFalse(events.contains("complete"));
    }

    @Test
    public void aClickOnTheTemplateDownloadsTheApp() throws Exception {
        RewardVideoView view = screen(30, "http://localhost:9/v.mp4");
        play(500);
        // A separate virtual view stands for the clicked element and is hosted in its own
        // TemplateHost.
        ViewBase clicked = new AdProgressView(new VafContext(activity), new ViewCache());
        clicked.setAction("");
        // the click action's name is hidden (empty), like the view's
        view.process(new EventData(clicked, new TemplateHost(activity, clicked), view, 10, 10, 5, 5));
        // frequency checks that exactly one click is reported for a single event.
        assertEquals(1, java.util.Collections.frequency(events, "click"));
        assertTrue(logged("download start ad rv1 position src"));
    }

    /**
     * With a null source, after 500 ms the only token is "error 1". Start, play and show never
     * come before it.
     */
    @Test
    public void aVideoWithoutAddressFails() throws Exception {
        screen(30, null);
        play(500);
        assertEquals("[error 1]", events.toString());
        assertTrue(logged("play failed ad rv1"));
    }

    @Test
    public void endCardTextShowsTheRatingAndClosesTheAd() throws Exception {
        // Binds an end card to the running screen. The close it triggers reaches the screen's
        // listener, and the log names ad rv1, not the binder's e1.
        RewardVideoView view = screen(30, "http://localhost:9/v.mp4");
        VafContext vaf = new VafContext(activity);
        NativeText text = new NativeText(vaf, new ViewCache());
        text.setName("");
        text.setClickable(true);
        AdProgressView root = new AdProgressView(vaf, new ViewCache());
        root.addChild(text);
        AdViewBinder binder = new AdViewBinder(activity);
        binder.bindAd(new AdInfo(new JSONObject("{adId:'e1',appInfo:{name:'Racer',score:3.2}}")), "src", null, 1, 0);
        binder.bindViews(view, root);
        // every hidden view name finds the one text: it is the rating text, shown clamped to 4
        binder.bindRating(activity);
        assertEquals("4.0", text.getText());
        binder.showClickText();
        assertTrue(binder.isClickTextVisible());
        View nativeText = text.getNativeView();
        // ACTION_DOWN followed by ACTION_UP at (1,1) makes a tap on the text's native view. That
        // tap is what closes the ad.
        nativeText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        nativeText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(logged("end card close ad rv1"));
    }

    /**
     * With flags 2 the config becomes config:{flags:2,rewardTime:10}. onAttach and then onResume
     * start playback. Listeners are attached after bindAdInfo.
     */
    private RewardVideoView2 interactive(int flags) throws Exception {
        RewardVideoView2 view = new RewardVideoView2(activity);
        view.bindAdInfo(new AdInfo(new JSONObject(String.format(AD.replace("config:{", "config:{flags:" + flags + ","), 10))),
                null, "req", 0, 1);
        view.setMediaListener(media);
        view.setRewardVideoAdListener(reward);
        view.onAttach();
        view.onResume();
        return view;
    }

    @Test
    public void interactiveVariantRewardsThenFindsNoInteractiveAd() throws Exception {
        // Flags 0. Sixteen seconds are enough for the reward and completion, and the interactive
        // step ends in an error.
        RewardVideoView2 view = interactive(0);
        play(16000);
        // the interactive-ad engine is not in the program: it makes no view, which ends in the video error 402129
        assertEquals("[start, play, show, reward, complete, error 402129]", events.toString());
        // After that error, back closes the screen and finishes the activity.
        view.onBackPressed();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Flags 2. Back asks in a dialog before leaving, pausing while it shows. Leaving at 3 s of a
     * 10 s reward gives close without the reward.
     */
    @Test
    public void interactiveVariantAsksBeforeLeavingEarly() throws Exception {
        RewardVideoView2 view = interactive(2);
        // Only direct children of the view are searched. If no VideoTopBar is among them, the
        // close-button check is skipped.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof VideoTopBar) {
                // the close button before the countdown's first tick
                assertFalse(((VideoTopBar) view.getChildAt(i)).isCloseClickable());
            }
        }
        play(3000);
        view.onBackPressed();
        // getLatestDialog gives the dialog shown most recently, which is the leave prompt opened
        // by onBackPressed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("pause", events.get(events.size() - 1));
        // back on the dialog goes on watching
        ask.onBackPressed();
        // Runs the tasks the dialog posted, so the resumed play event is recorded before the
        // assertion.
        play(0);
        assertEquals("play", events.get(events.size() - 1));
        view.onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        clickButton(ask, activity.getString(com.jh.gzdssjh.vivo.R.string.vivo_ad_leave));
        assertEquals("close", events.get(events.size() - 1));
        assertFalse(events.contains("reward"));
    }

    /**
     * Looks two levels down, at the content frame's first child, and clicks every Button whose
     * text equals text. If none matches, nothing is clicked and only the caller's next assertion
     * fails.
     */
    private static void clickButton(Dialog dialog, String text) {
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
    }

    /**
     * Substring search over every captured log message. Items with a null message are skipped, and
     * the first match ends the search.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
