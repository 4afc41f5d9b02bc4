/*
 * Drives each com.cyretro ad wrapper the engine uses (interstitial, the old and new rewarded
 * video, and app-open) and records every listener callback as a string in calls. Each test opens
 * the launcher first, so gameapi.AdMediator and the shell's AdManager exist. Several tests then
 * set the Video type's ready flag on the default SKU by hand. They finish a reward with
 * AdMediator.rewardGranted or rewardFailed in place of an ad network's answer. Callback order is
 * checked by comparing the list's toString.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import celb.work.ADType;
import celb.work.AdManager;
import com.cyretro.ads.Interstitial;
import com.cyretro.ads.LoadAdError;
import com.cyretro.ads.RewardBasedVideo;
import com.cyretro.ads.UnityAppOpenAd;
import com.cyretro.ads.UnityAppOpenAdCallback;
import com.cyretro.ads.UnityRewardedAd;
import com.cyretro.ads.UnityRewardedAdCallback;
import com.cyretro.ads.xxxxx.UnityAdListener;
import com.cyretro.ads.xxxxx.UnityRewardBasedVideoAdListener;
import com.yyxx.buin.activity.MyMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import gameapi.AdMediator;

/** Job 3: the engine's ad calls through com.cyretro reach gameapi.AdMediator and return their callbacks. */
@RunWith(StartRunner.class)
public class BridgeJobTest {
    private MyMainActivity main;
    /**
     * The list is synchronized because the interstitial's load callback can arrive off the test
     * thread while the first test polls calls.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void openLauncher() {
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /**
     * Gives the message of the newest log line for the tag, or an empty string when none was
     * logged, so a missing log fails as a readable mismatch rather than an index error.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void interstitialLoadsAndShowsThroughGameapi() throws Exception {
        Interstitial ad = new Interstitial(main, new UnityAdListener() {
            @Override public void onAdLoaded() { calls.add("loaded"); }
            @Override public void onAdOpened() { calls.add("opened"); }
            @Override public void onAdClosed() { calls.add("closed"); }
        });
        ad.create("unit");
        // Polls up to 500 times at 10 ms, about five seconds, and leaves early once any callback
        // lands; if none comes, the isLoaded assert below fails.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(ad.isLoaded());
        // show completes its callbacks synchronously: opened and closed are already in calls when
        // the next line reads it.
        ad.show();
        assertEquals("[loaded, opened, closed]", calls.toString());
        // not ready at the shell's AdManager: a load is asked for instead
        assertEquals("Inter load: to the ad adapter", lastLog("Adpos"));
    }

    @Test
    public void interstitialCallbackApiIsLoadedAfterItsLoad() {
        // In the single-method listener form, loadAd reports loaded at once, with no wait, unlike
        // create in the first test.
        Interstitial ad = new Interstitial(main, () -> calls.add("loaded"));
        ad.loadAd("unit", null);
        assertEquals("[loaded]", calls.toString());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void rewardedVideoOldApiRewardsTheListener() {
        RewardBasedVideo video = new RewardBasedVideo(main, new UnityRewardBasedVideoAdListener() {
            @Override public void onAdLoaded() { calls.add("loaded"); }
            @Override public void onAdStarted() { calls.add("started"); }
            @Override public void onAdCompleted() { calls.add("completed"); }
            @Override public void onAdRewarded(String type, float amount) { calls.add(type + amount); }
            @Override public void onAdClosed() { calls.add("closed"); }
        });
        video.loadAd("unit", null);
        // Idling the main looper delivers the posted load callback, yet the wrapper still reports
        // not loaded because the shell's Video type is not ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isLoaded());
        // A show while not ready records nothing beyond loaded, as the next assert checks.
        video.show();
        assertEquals("[loaded]", calls.toString());

        // Only marking the default SKU's Video type ready makes isLoaded true, so the wrapper
        // takes readiness from the shell, not from its own load.
        AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Video).ready = true;
        assertTrue(video.isLoaded());
        video.show();
        // The reward reaches the listener only when rewardGranted is called. The listener gets
        // type "Reward" and amount 1.0, recorded as "Reward1.0", whatever placement string is
        // passed.
        AdMediator.rewardGranted("home_mfzs");
        assertEquals("[loaded, started, completed, Reward1.0, closed]", calls.toString());
    }

    @Test
    public void rewardedAdNewApiRewardsOnlyOnSuccessAndClosesEitherWay() {
        UnityRewardedAd ad = new UnityRewardedAd(main, new UnityRewardedAdCallback() {
            @Override public void onRewardedAdLoaded() { calls.add("loaded"); }
            @Override public void onUserEarnedReward(String type, float amount) { calls.add(type); }
            @Override public void onAdShowedFullScreenContent() { calls.add("showed"); }
            @Override public void onAdDismissedFullScreenContent() { calls.add("dismissed"); }
            @Override public void onAdImpression() { calls.add("impression"); }
        });
        ad.loadAd("unit", null);
        // The Video type is marked ready before each show, so each show gets past the readiness
        // check.
        AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Video).ready = true;
        ad.show();
        // A failed reward gives only dismissed, with no reward and no impression.
        AdMediator.rewardFailed("closed early");
        assertEquals("[loaded, dismissed]", calls.toString());
        AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Video).ready = true;
        ad.show();
        AdMediator.rewardGranted("home_mfzs");
        // After the first round's loaded and dismissed, the granted second round appends Reward,
        // impression and dismissed in that order; onUserEarnedReward records only the type.
        assertEquals("[loaded, dismissed, Reward, impression, dismissed]", calls.toString());
    }

    @Test
    public void appOpenAdReportsShown() {
        UnityAppOpenAd ad = new UnityAppOpenAd(main, new UnityAppOpenAdCallback() {
            @Override public void onAppOpenAdLoaded() { calls.add("loaded"); }
            @Override public void onAppOpenAdFailedToLoad(LoadAdError error) { calls.add("failed"); }
            @Override public void onAdShowedFullScreenContent() { calls.add("showed"); }
            @Override public void onAdDismissedFullScreenContent() { calls.add("dismissed"); }
            @Override public void onAdImpression() { calls.add("impression"); }
        });
        ad.loadAd("unit", null, 1);
        // show is called without any ad type marked ready, and only showed is recorded; loadAd
        // brings no loaded callback here.
        ad.show();
        assertEquals("[showed]", calls.toString());
    }
}
