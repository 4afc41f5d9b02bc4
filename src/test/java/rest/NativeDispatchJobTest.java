/*
 * Drives AdManager3's native-ad dispatcher inside a real MyMainActivity. Test data is stored by id
 * with putNativeData, dispatchNativeAd picks a view class and posts it, and the tests idle the
 * main looper 200 ms before finding the view under android.R.id.content. Views are looked up by ad
 * id through activityLayouts and counted among the content frame's children. Statics are cleared
 * by RestRunner before each test, and each test gets its own activity.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import ad.banner.core.view.AdManager3;
import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.AdLimits;
import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;
import ads.core.sdk.nativead.view.BasicMsgView;
import ads.core.sdk.nativead.view.EmbeddedAdView;
import ads.core.sdk.nativead.view.LoggedMsgView;
import ads.core.sdk.nativead.view.NativeSplashView;

/**
 * Native-ad dispatch through the facade: the dispatcher picks the view by type and style (the names it
 * compares with are hidden strings, empty at run time) and shows it in the current activity after 200 ms.
 */
@RunWith(RestRunner.class)
public class NativeDispatchJobTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity; it is the
     * current activity that dispatched ads are shown in.
     */
    private final MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    /**
     * The activity's content frame; parent checks and countShown read its children.
     */
    private final ViewGroup content = main.findViewById(android.R.id.content);

    /**
     * Stores params built as AdInfo(id, type, style, posId, "code", 0) with title "T" plus the id,
     * e.g. put(1, …) gives "T1"; returns the same object so tests can compare by identity.
     */
    private static NativeAdParams put(int id, String type, String style, String posId) {
        NativeAdParams data = new NativeAdParams(new AdInfo(id, type, style, posId, "code", 0), "T" + id, "D", null);
        AdManager3.getInstance().putNativeData(id, data);
        return data;
    }

    /**
     * Null until the delayed show has run, and again after the view is closed.
     */
    private BaseNativeView shown(int id) {
        return AdManager3.getInstance().activityLayouts.getBaseNativeViewById(id);
    }

    @Test
    public void dispatchesByStyleAndShowsInTheActivity() {
        // Two ads that differ only in style: the empty style ends up as a BasicMsgView, "card" as
        // a LoggedMsgView, as the asserts below show.
        put(1, "", "", "p1");
        put(2, "", "card", "p2");
        // Dispatch returns true once the ad is accepted, even though its view is not on screen
        // yet.
        assertTrue(AdManager3.getInstance().dispatchNativeAd(((NativeAdParams) AdManager3.getInstance().getNativeDataById(1)).getAdInfo(), null));
        AdInfo logged = ((NativeAdParams) AdManager3.getInstance().getNativeDataById(2)).getAdInfo();
        assertTrue(AdManager3.getInstance().dispatchNativeAd(logged, null));
        // Nothing is shown before the 200 ms delay has passed.
        assertNull(shown(1));
        // Advances the looper clock by 200 ms, which runs the posted show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(1) instanceof BasicMsgView);
        assertSame(content, shown(1).getParent());
        assertTrue(shown(2) instanceof LoggedMsgView);
        // its two log entries go under hidden keys (empty at run time)
        assertEquals(1, logged.logs.size());
    }

    @Test
    public void unknownTypeOrMissingDataIsNotShown() {
        // Type "video" is not handled: dispatch refuses it, sets the errorCode and drops the
        // stored data.
        NativeAdParams data = put(3, "video", "", "p3");
        assertFalse(AdManager3.getInstance().dispatchNativeAd(data.getAdInfo(), null));
        assertEquals("", data.getAdInfo().errorCode);
        assertNull(AdManager3.getInstance().getNativeDataById(3));
        // An AdInfo that was never put has no data, so dispatch refuses it.
        assertFalse(AdManager3.getInstance().dispatchNativeAd(new AdInfo(4, "", "", "p4", "code", 0), null));
    }

    @Test
    public void embeddedAdOpensAndCloses() {
        // The slot is not attached to the content frame; openEmbeddedAd shows the view directly in
        // the AdLimits container, with no looper idling.
        FrameLayout slot = new FrameLayout(main);
        NativeAdParams data = put(5, "", "", "p5");
        assertTrue(AdManager3.getInstance().openEmbeddedAd(data, new AdLimits(slot)));
        assertTrue(shown(5) instanceof EmbeddedAdView);
        assertSame(slot, shown(5).getParent());
        // Closing returns true and removes the view from the slot.
        assertTrue(AdManager3.getInstance().closeEmbeddedAd(data.getAdInfo()));
        assertEquals(0, slot.getChildCount());
        // closed: its view and data are gone, a second close finds nothing
        assertNull(AdManager3.getInstance().getNativeDataById(5));
        assertFalse(AdManager3.getInstance().closeEmbeddedAd(data.getAdInfo()));
    }

    @Test
    public void closeByPosIdAndById() {
        // Two ads with distinct position ids, so closing by one can be shown to leave the other.
        put(6, "", "", "p6");
        put(7, "", "", "p7");
        AdManager3.getInstance().dispatchNativeAd(((NativeAdParams) AdManager3.getInstance().getNativeDataById(6)).getAdInfo(), null);
        AdManager3.getInstance().dispatchNativeAd(((NativeAdParams) AdManager3.getInstance().getNativeDataById(7)).getAdInfo(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A position id that matches no ad closes nothing, so both views stay.
        AdManager3.getInstance().closeNativeAD("none");
        assertEquals(2, countShown());
        AdManager3.getInstance().closeNativeAD("p6");
        assertNull(shown(6));
        // Closes by ad id instead of position id.
        AdManager3.getInstance().closeNativeAdById(7);
        assertNull(shown(7));
        assertEquals(0, countShown());
    }

    @Test
    public void clickEventReachesTheView() {
        NativeAdParams data = put(8, "", "", "p8");
        AdManager3.getInstance().dispatchNativeAd(data.getAdInfo(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Routes a click to the shown view for id 8; the BasicMsgView records "clickBasicMsgView"
        // as the first event of its AdInfo.
        AdManager3.getInstance().eventCallBack(8);
        assertEquals("clickBasicMsgView", data.getAdInfo().events.get(0));
        // no view for the id: nothing happens
        AdManager3.getInstance().eventCallBack(99);
    }

    @Test
    public void nativeSplashReplacesTheLastOne() {
        // Both splashes share id -1 and position "s" and are shown straight through
        // activityLayouts, without putNativeData.
        NativeAdParams first = new NativeAdParams(new AdInfo(-1, "", "", "s", "code", 0), "S1", "D", null);
        NativeAdParams second = new NativeAdParams(new AdInfo(-1, "", "", "s", "code", 0), "S2", "D", null);
        AdManager3.getInstance().activityLayouts.showNatSplash(first);
        // The second splash replaces the first: one native view remains, the last child shows
        // "S2", and the first AdInfo is marked closed.
        AdManager3.getInstance().activityLayouts.showNatSplash(second);
        assertEquals(1, countShown());
        NativeSplashView splash = (NativeSplashView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("S2", splash.title.getText().toString());
        assertTrue(first.getAdInfo().closed);
    }

    @Test
    public void dataPutGetRemove() {
        NativeAdParams data = put(9, "", "", "p9");
        // A second put under id 9 does not replace the first; the original object is still
        // returned.
        put(9, "", "", "other");
        assertSame(data, AdManager3.getInstance().getNativeDataById(9));
        // An id that was never put returns null.
        assertNull(AdManager3.getInstance().getNativeDataById(-1));
        AdManager3.getInstance().removeNativeData(9);
        assertNull(AdManager3.getInstance().getNativeDataById(9));
        // Removing an id that is already gone must not throw.
        AdManager3.getInstance().removeNativeData(9);
    }

    /**
     * Counts only BaseNativeView children, so other views in the activity's layout are not
     * counted.
     */
    private int countShown() {
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BaseNativeView) n++;
        }
        return n;
    }
}
