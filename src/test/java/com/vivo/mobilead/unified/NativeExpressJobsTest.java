/*
 * Checks the load paths of the native express ad classes, with the SDK started by the launcher.
 * listen attaches two collectors to an ad. The load-result listener fills results with every
 * attempt, its source and its code. The ad listener fills failures with only the errors forwarded
 * to the game. Tests call loadAd or loadBidAd and compare both lists, waiting with waitForResult
 * when the load completes asynchronously.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.callback.LoadResultListener;
import com.vivo.mobilead.mediation.source.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.nativeexpress.DefaultNativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.PangleNativeExpressAd;
import com.vivo.mobilead.util.LoadResult;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Native express ads of vivo and Pangle, with the SDK started by the launcher. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressJobsTest {
    private Activity activity;
    /**
     * One entry per load attempt, successful or not.
     */
    private final List<LoadResult> results = new ArrayList<>();
    /**
     * Filled only by onAdFailed, so an attempt can appear in results without appearing here.
     */
    private final List<VivoAdError> failures = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    /**
     * Generic, so the caller keeps the concrete ad type for calls such as getExpressView or
     * loadBidAd.
     */
    private <T extends BaseNativeExpressAd> T listen(T ad) {
        ad.setLoadResultListener(new LoadResultListener() {
            @Override
            public void onLoadResult(LoadResult result) {
                results.add(result);
            }
        });
        ad.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                failures.add(error);
            }
        });
        return ad;
    }

    /**
     * Up to 100 rounds of 50 ms (about 5 s), idling the main looper after each sleep. It stops at
     * the first result and never fails by itself on timeout.
     */
    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vivoExpressAdLoadEndsInTheRequestError() throws Exception {
        DefaultNativeExpressAd ad = listen(new DefaultNativeExpressAd(activity, new AdParams.Builder("pos-express").build()));
        ad.loadAd();
        waitForResult();
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        // The failed request is attributed to AdSource.VIVO.
        assertEquals(AdSource.VIVO, results.get(0).getSource());
        // the ad server can't be reached here: the SDK's request error reaches the game's listener
        assertEquals(40216, failures.get(0).getCode());
    }

    @Test
    public void vivoExpressAdNeedsAPosition() {
        DefaultNativeExpressAd ad = listen(new DefaultNativeExpressAd(activity, new AdParams.Builder("").build()));
        // An empty position id is rejected synchronously with code 40218, so no wait is needed,
        // and the game's onAdFailed is not called.
        ad.loadAd();
        assertEquals(40218, results.get(0).getCode());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void vivoExpressBidAdMakesItsView() throws Exception {
        DefaultNativeExpressAd ad = listen(new DefaultNativeExpressAd(activity, new AdParams.Builder("pos-express").build()));
        // The bid ad is supplied directly, so no request is made and the view is built at once
        // from the material; its first child shows the title.
        ad.loadBidAd(new AdInfo(new JSONObject("{adId:'e1',material:{title:'Big sale'}}")), 0);
        assertTrue(results.get(0).isSuccess());
        VivoNativeExpressView view = ad.getExpressView();
        assertNotNull(view);
        assertEquals("Big sale", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void pangleExpressAdAnswersNoAd() throws Exception {
        PangleNativeExpressAd ad = listen(new PangleNativeExpressAd(activity, new AdParams.Builder("pos-pangle").build()));
        // Three attempts (a plain load, a bid with a token, and a bid with no bidding info) all
        // fail with AdSource.PANGLE and code 402114.
        ad.loadAd();
        ad.loadBidAd(new AdInfo(new JSONObject("{adId:'p1',bidding:{token:'tk'}}")), 0);
        ad.loadBidAd(new AdInfo(new JSONObject("{adId:'p2'}")), 0);
        assertEquals(3, results.size());
        for (LoadResult result : results) {
            assertFalse(result.isSuccess());
            assertEquals(AdSource.PANGLE, result.getSource());
            assertEquals(402114, result.getCode());
        }
    }
}
