/*
 * Launches the main activity, builds the engine's rewarded video with a listener that records each
 * callback, and shows it twice through the default SKU's video ad type. The first close comes
 * before loadedPages is set and must give started, completed, closed, with no reward. The second
 * close comes after loadedPages is true and must also pass the reward type "Reward" to the game
 * before closed.
 */
package celb.work;

import static org.junit.Assert.assertEquals;

import com.cyretro.ads.RewardBasedVideo;
import com.cyretro.ads.xxxxx.UnityRewardBasedVideoAdListener;
import com.yyxx.buin.activity.MyMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ad.nativeexpress.reward.splash.VivoRewardVideoAds;
import start.StartRunner;

/** The engine's rewarded-ad bridge to the shell's reward video request; the reward agent's close grants the reward only after verify. */
@RunWith(StartRunner.class)
public class RewardJoinTest {
    /**
     * Filled by the listener and cleared between the two shows.
     */
    private final List<String> calls = new ArrayList<>();

    private RewardBasedVideo video(MyMainActivity main) {
        return new RewardBasedVideo(main, new UnityRewardBasedVideoAdListener() {
            @Override public void onAdLoaded() { calls.add("loaded"); }
            @Override public void onAdStarted() { calls.add("started"); }
            @Override public void onAdCompleted() { calls.add("completed"); }
            @Override public void onAdRewarded(String type, float amount) { calls.add(type); }
            @Override public void onAdClosed() { calls.add("closed"); }
        });
    }

    @Test
    public void rewardComesBackToTheGameOnlyAfterVerify() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        RewardBasedVideo video = video(main);
        Adpos.AdTypeImpl impl = AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Video);
        impl.load();
        // ready is set by hand after load, so show finds an ad to play.
        impl.ready = true;
        video.show();
        VivoRewardVideoAds rewardAgent = new VivoRewardVideoAds();
        // closed before the video was verified: the game hears the failure, no reward
        rewardAgent.onAdClosed(impl.request);
        assertEquals("[started, completed, closed]", calls.toString());
        calls.clear();

        impl.load();
        impl.ready = true;
        video.show();
        // Setting loadedPages is the only difference between the two rounds; the same reward agent
        // is reused for both.
        rewardAgent.loadedPages = true;
        rewardAgent.onAdClosed(impl.request);
        assertEquals("[started, completed, Reward, closed]", calls.toString());
    }
}
