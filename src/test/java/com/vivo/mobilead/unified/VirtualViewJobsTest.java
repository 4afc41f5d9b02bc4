/*
 * Covers the virtual-view pieces of the ad templates. The first test follows a LottieAdView
 * through attribute parsing, binding, shake control and release. The second checks
 * VafStyleParser's static helpers: grid sizes, scale ratio, pixel conversion, rect parsing and
 * reading action values. A fresh activity and VafContext are built before each test.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.Resources;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.vafstyle.VafStyleParser;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The virtual-view parts of the ad templates: the interactive animation view and the style parser. */
@RunWith(RobolectricTestRunner.class)
public class VirtualViewJobsTest {
    private Activity activity;
    private VafContext vafContext;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        vafContext = new VafContext(activity);
    }

    @Test
    public void shakeAnimationWithoutItsFileIsHidden() throws Exception {
        // Built through its ViewBuilder, the way the template loader creates views, then cast back
        // to the concrete type.
        LottieAdView view = (LottieAdView) new LottieAdView.ViewBuilder().build(vafContext, new ViewCache());
        // the attribute names are hidden (all empty), so every attribute lands on the action type: 5, a shake
        view.setAttribute(vafContext.getStringLoader().getStringId("", false), 5);
        // The parse must finish before shake control. With no animation file, startShake and
        // stopShake both answer 0, and binding leaves the view GONE.
        view.onParseValueFinished(1f);
        assertEquals(0, view.startShake());
        view.bindView(new AdInfo(new JSONObject("{adId:'l1'}")), null);
        assertEquals(ViewBase.VISIBILITY_GONE, view.getVisibility());
        view.pause();
        view.resume();
        assertEquals(0, view.stopShake());
        view.release();
    }

    @Test
    public void styleParserSizesAndScales() throws Exception {
        // Style 7 gives 131 by 292. Any other style tested here, such as 99, gives 240 by 210.
        assertArrayEquals(new int[]{131, 292}, VafStyleParser.getGridSize(7));
        assertArrayEquals(new int[]{240, 210}, VafStyleParser.getGridSize(99));
        assertEquals(1.0f, VafStyleParser.getScaleRatio(null, activity, 1), 0f);
        // 360dp asked by default, capped at the screen's width
        assertEquals(1.0f, VafStyleParser.getScaleRatio(new AdParams.Builder("p").build(), activity, 1), 0f);
        // The system display width. With a context, 375 converts to half of it, so 750 design
        // units span the full width. Without a context, the value comes back unchanged.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(width / 2, VafStyleParser.toPixels(vafContext, 375));
        assertEquals(375, VafStyleParser.toPixels(null, 375));
        assertNull(VafStyleParser.parseRect(vafContext, null));
        LottieAdView view = (LottieAdView) new LottieAdView.ViewBuilder().build(vafContext, new ViewCache());
        // The action value is read from a JSON object parameter. A parameter that isn't valid JSON
        // gives "" instead of an exception.
        view.setActionParam("{\"\":\"open\"}");
        assertEquals("open", VafStyleParser.getActionValue(view));
        view.setActionParam("not json");
        assertEquals("", VafStyleParser.getActionValue(view));
    }
}
