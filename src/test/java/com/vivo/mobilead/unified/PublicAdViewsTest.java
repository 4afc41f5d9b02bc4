/*
 * Feeds ads straight into the public ad classes through onLoaded, in the same list form the
 * ad-list loader delivers, and follows what each class then shows. Every test records listener
 * callbacks in events as short strings and compares the whole sequence, so callback order is part
 * of what is checked. The banner test expects binding to throw inside TemplateAdView, and the
 * express test clicks the view it is given. The reward test follows the started
 * RewardVideoActivity through 16 s of virtual time, and the interstitial test clicks through its
 * dialog and the feedback dialog.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView2;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SDK's public ad classes show their ads, handed over as the ad-list loader hands them, through the SDK's views. */
@RunWith(RobolectricTestRunner.class)
public class PublicAdViewsTest {
    private Activity activity;
    /**
     * Shared callback log: each test appends in order and asserts on its string form, e.g. "[show,
     * click, close]".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /**
     * Wraps one parsed ad in a list, the shape onLoaded takes.
     */
    private static List<AdInfo> ads(String json) throws Exception {
        return Collections.singletonList(new AdInfo(new JSONObject(json)));
    }

    @Test
    public void bannerBindsItsAdToTheTemplateViewWhichStopsAtItsHiddenColour() throws Exception {
        UnifiedVivoBannerAd banner = new UnifiedVivoBannerAd(activity, new AdParams.Builder("pos-banner").build(),
                new UnifiedVivoBannerAdListener() {
                    @Override public void onAdReady(View adView) { events.add("ready"); }
                    @Override public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    @Override public void onAdShow() { events.add("show"); }
                    @Override public void onAdClick() { events.add("click"); }
                    @Override public void onAdClose() { events.add("close"); }
                });
        // onLoaded binds synchronously, so the exception surfaces here, before any listener
        // callback runs.
        try {
            banner.onLoaded(ads("{adId:'b1',adStyle:1,material:{title:'t'}}"));
            fail("the banner's background colour is hidden");
        } catch (RuntimeException expected) {
            assertTrue(thrownIn(expected, "TemplateAdView", "bindAd"));
        }
        // No callback reaches the listener when binding throws, not even onAdFailed.
        assertTrue(events.isEmpty());
    }

    /**
     * Looks for a stack frame whose class name ends with cls and whose method is method. endsWith
     * lets a simple name match a fully qualified class.
     */
    private static boolean thrownIn(Throwable t, String cls, String method) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().endsWith(cls) && e.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nativeExpressHandsTheAdToVivosExpressAdAndGivesItsView() throws Exception {
        final List<VivoNativeExpressView> views = new ArrayList<>();
        UnifiedVivoNativeExpressAd express = new UnifiedVivoNativeExpressAd(activity,
                new AdParams.Builder("pos-express").build(), new UnifiedVivoNativeExpressAdListener() {
                    @Override public void onAdReady(VivoNativeExpressView adView) { views.add(adView); }
                    @Override public void onAdClick(VivoNativeExpressView adView) { events.add("click"); }
                    @Override public void onAdShow(VivoNativeExpressView adView) { events.add("show"); }
                    @Override public void onAdClose(VivoNativeExpressView adView) { events.add("close"); }
                    @Override public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
                });
        // onAdReady hands the view over within onLoaded, so views.get(0) is available right after
        // the call.
        express.onLoaded(ads("{adId:'e1',material:{title:'Big sale'}}"));
        VivoNativeExpressView view = views.get(0);
        assertEquals("Big sale", ((TextView) view.getChildAt(0)).getText().toString());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        // A tap on the view itself counts as a click, and a tap on its second child closes the ad,
        // giving show, click, close.
        view.performClick();
        view.getChildAt(1).performClick();
        assertEquals("[show, click, close]", events.toString());
    }

    @Test
    public void rewardVideoPlaysOnItsScreenAndRewardsBeforeItCloses() throws Exception {
        UnifiedVivoRewardVideoAd reward = new UnifiedVivoRewardVideoAd(activity.getApplication(),
                new AdParams.Builder("pos-video").build(), new UnifiedVivoRewardVideoAdListener() {
                    @Override public void onAdReady() { events.add("ready"); }
                    @Override public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    @Override public void onAdShow() { events.add("show"); }
                    @Override public void onAdClose() { events.add("close"); }
                    @Override public void onAdClick() { events.add("click"); }
                    @Override public void onRewardVerify() { events.add("reward"); }
                });
        reward.setMediaListener(new MediaListener() {
            @Override public void onVideoStart() { events.add("start"); }
            @Override public void onVideoPlay() { }
            @Override public void onVideoPause() { }
            @Override public void onVideoCompletion() { events.add("complete"); }
            @Override public void onVideoError(VivoAdError error) { events.add("error " + error.getCode()); }
            @Override public void onVideoCached() { }
        });
        // Showing before any ad is loaded reports error 40218 through the media listener only; the
        // ad listener adds nothing.
        reward.showAd(activity);
        assertEquals("[error 40218]", events.toString());
        events.clear();
        reward.onLoaded(ads("{adId:'rv1',material:{title:'Racer',videoUrl:'http://localhost:9/v.mp4'},config:{rewardTime:10}}"));
        // With an ad loaded, showAd starts RewardVideoActivity rather than drawing in the caller's
        // activity.
        reward.showAd(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real activity, so its content view can be
        // inspected.
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        assertTrue(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof RewardVideoView2);
        // 16 s of virtual time passes the ad's rewardTime of 10 s; the reward is reported before
        // completion, and the error follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16000));
        // after the video the screen turns to the interactive ad, whose engine is not in the program
        assertEquals("[ready, start, show, reward, complete, error 402129]", events.toString());
        // Back closes only the reward screen and reports close last; the game's activity keeps
        // running.
        screen.onBackPressed();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(screen.isFinishing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void interstitialShowsInItsAdDialogWithFeedbackAndCloses() throws Exception {
        UnifiedVivoInterstitialAd interstitial = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("pos-inter").build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override public void onAdReady() { events.add("ready"); }
                    @Override public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
                    @Override public void onAdShow() { events.add("show"); }
                    @Override public void onAdClick() { events.add("click"); }
                    @Override public void onAdClose() { events.add("close"); }
                });
        // Called before any ad is loaded, showAd reports failure 40218 and shows nothing.
        interstitial.showAd();
        interstitial.onLoaded(ads("{adId:'i1',description:'New levels',material:{title:'Puzzle'}}"));
        interstitial.showAd();
        InterstitialAdDialog dialog = (InterstitialAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Puzzle", dialog.titleView.getText().toString());
        // Tapping the content counts as the click. The dislike text opens a FeedbackDialog on top,
        // while the ad dialog stays showing until its close button is tapped.
        dialog.contentLayout.performClick();
        dialog.dislikeTextView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog.closeButton.performClick();
        // Idles the main looper so any work posted by the close tap has run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[failed 40218, ready, show, click, close]", events.toString());
    }
}
