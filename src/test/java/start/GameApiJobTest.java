/*
 * Tests gameapi.AdMediator's scheduling as the launcher starts it. It advances the main looper's
 * clock with idle and reads what was logged under the tags Adpos, AdManager, AdMediator and Unity.
 * Each test opens the launcher and then clears ShadowLog, so the launcher's own start-up lines are
 * not counted. Timed work still pending at that point is logged once the looper is idled. Reward
 * results are gathered as "ok from" strings in rewards.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.jh.gzdssjh.vivo.R;
import com.yyxx.buin.activity.MyMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import gameapi.AdMediator;
import gameapi.ads.AdType;

/** Job 4: gameapi.AdMediator as the launcher starts it. */
@RunWith(StartRunner.class)
public class GameApiJobTest {
    private MyMainActivity main;
    private final List<String> rewards = new ArrayList<>();

    @Before
    public void openLauncher() {
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        ShadowLog.clear();
    }

    /**
     * Copies only the message text of each item for the tag, in logged order, so a whole sequence
     * can be compared as one list string.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs each message due within that
        // span, so posted delays are tested without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void initPreloadsEveryTypeOnceAndPostsReplaceEachOther() {
        // Within 500 ms, the first preload asks once for a load of each of the four types, in the
        // order Banner, Inter, Video, Native.
        idle(500);
        assertEquals("[Banner load: to the ad adapter, Inter load: to the ad adapter, Video load: to the ad adapter, Native load: to the ad adapter]",
                logs("Adpos").toString());
        ShadowLog.clear();
        // Two Banner posts inside the delay end in a single Banner load, so a new post replaces a
        // pending one of its type. The Native post is kept apart and loads too.
        AdMediator.postAd(AdType.Banner, 100);
        AdMediator.postAd(AdType.Banner, 100);
        AdMediator.postAd(AdType.Native, 100);
        idle(100);
        assertEquals("[Banner load: to the ad adapter, Native load: to the ad adapter]", logs("Adpos").toString());
    }

    @Test
    public void videoNotReadyFailsTheRewardOnce() {
        // With no video ready, the callback gets false and the not-ready message at once. The
        // later rewardGranted adds nothing, so the request is answered only once.
        AdMediator.showRewardVideo((ok, from) -> rewards.add(ok + " " + from), "gems");
        AdMediator.rewardGranted("late");
        assertEquals("[false 暂无广告，请稍候再试！]", rewards.toString());
        // Setting entries directly and calling showAd sends the same failure to whatever callback
        // entries holds, giving the second result.
        AdMediator.entries = (ok, from) -> rewards.add(ok + " " + from);
        AdMediator.showAd(AdType.Video);
        assertEquals(2, rewards.size());
    }

    @Test
    public void bannerAndInterstitialPositions() {
        AdMediator.postBannerShow();
        AdMediator.postInterWithPos("shop", "gem_60");
        AdMediator.postBannerHide();
        idle(500);
        // containsAll is used because other AdManager lines may fall between the banner and shop
        // entries; both carry the from-tag gameapi-gem_60.
        assertTrue(logs("AdManager").containsAll(List.of("showPosAds banner from gameapi-gem_60",
                "showPosAds shop from gameapi-gem_60")));
        assertEquals("[banners hidden is call ]", logs("AdMediator").toString());
    }

    @Test
    public void refreshRepeatsEverySevenDays() {
        idle(500);
        AdMediator.refreshAds();
        ShadowLog.clear();
        // Nothing loads one millisecond before retryDelay() has passed. One more millisecond
        // brings all four loads, and message 290 is queued again for the next round.
        idle(AdMediator.retryDelay() - 1);
        assertTrue(logs("Adpos").isEmpty());
        idle(1);
        assertEquals(4, logs("Adpos").size());
        assertTrue(AdMediator.handler.hasMessages(290));
    }

    @Test
    public void musicIconSwitchesIconAndSound() {
        // Starting with MUSIC_SW "1", the icon shows musicon. A click writes "0" and swaps to
        // musicoff, and the Unity log shows SetSound(1) from the update, then SetSound(0) from the
        // click.
        CacheDiskUtils.getInstance().put("MUSIC_SW", "1");
        AdMediator.updateMusicIcon();
        ImageView icon = (ImageView) MyMainActivity.MusicSwIcon.getView();
        assertEquals(R.drawable.musicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals("0", CacheDiskUtils.getInstance().getString("MUSIC_SW"));
        assertEquals(R.drawable.musicoff, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("[GameMain.SetSound(1), GameMain.SetSound(0)]", logs("Unity").toString());
    }
}
