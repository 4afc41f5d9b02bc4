/*
 * Exercises the ad mediation from a launch under StartRunner: launching MyMainActivity lets the
 * bootstrap put a UPHS adapter in the primary plugin slot and start the vivo SDK. Each test builds
 * AdInfo requests through request, whose listener appends events as text, such as READY or
 * LOAD_FAIL 40216, to one shared list. The SDK's answers reach the main thread late. Tests
 * therefore advance the main looper with idle and poll with awaitEvents before asserting the order
 * of events, then drive each agent directly.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import celb.work.ADType;
import celb.work.AdManager;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.w.mdp.UPHS;
import com.yyxx.buin.activity.MyMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ad.banner.agent.agent.BaseBannerAgent;
import ad.banner.agent.agent.BaseMsgAgent;
import ad.banner.agent.view.BaseAdAdapter;
import ad.core.common.container.ContainerManager;
import ad.core.nativeexpress.splash.ExpressAdListener;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.core.base.NativeAdRequest;
import ad.nativeexpress.splash.SplashAdManager;
import ad.nativeexpress.splash.core.AdEvent$2;
import ad.nativeexpress.splash.vivo.VivoBannerAgent;
import ad.nativeexpress.splash.vivo.VivoNativeMAgent;
import ad.nativeexpress.splash.vivo.VivoPlaqueAgent;
import ad.nativeexpress.splash.vivo.VivoVideoAgent;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.sdk.vivo.manager.VivoAdManager;
import app.sdk.vivo.common.VivoNativeAgent;
import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.adapter.AdapterPlugin;

/**
 * The ad mediation from the program's start: the bootstrap creates UPHS from plugin_config.json, the launcher's ready
 * call starts the vivo SDK, and the agents load through the SDK, whose ad-list request fails here (its URL is hidden)
 * into the SDK's failure callback.
 */
@RunWith(StartRunner.class)
public class AdMediationJobTest {
    /**
     * Filled on the main thread by each request's listener and checked in order, so its text
     * format is what every assertion compares against.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept so tests can wrap the running launcher in AdScreen objects.
     */
    private MyMainActivity main;

    private MyMainActivity launch() {
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        return main;
    }

    /**
     * The type is also used as the position, and the position ID is pos- plus the type, so banner
     * gives pos-banner.
     */
    private AdInfo request(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, type);
        params.put(AdInfo.KEY_POS_ID, "pos-" + type);
        params.put(AdInfo.KEY_POSITION, type);
        AdInfo ad = new AdInfo(params);
        // The event and code are joined by a space, with no space when the code is empty:
        // LOAD_FAIL with 40216 gives LOAD_FAIL 40216, and READY alone gives READY.
        ad.setListener((adInfo, event, code, message) -> events.add(event + (code.isEmpty() ? "" : " " + code)));
        return ad;
    }

    private static void idle(long ms) {
        // Advances the looper's clock, so posts delayed by up to ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // the ad-list request runs on the SDK's pool; its answer is posted to the main thread
    private void awaitEvents(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, stopping once count events have arrived;
        // it never fails on its own and leaves that to the assertion.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Counts log lines, under any tag, whose message equals msg exactly.
     */
    private static int logsWith(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) n++;
        }
        return n;
    }

    @Test
    public void startCreatesTheAdapterAndStartsTheSdk() {
        launch();
        assertTrue(PluginSlots.primaryPlugin instanceof AdapterPlugin);
        // The adapter behind the primary slot is the UPHS instance the bootstrap created.
        UPHS uphs = (UPHS) ((AdapterPlugin) PluginSlots.primaryPlugin).adapter;
        assertTrue(uphs.hasInit);
        assertTrue(VivoAdManager.getInstance().isInitSuccess());
        // the switches' config key and "on" value are both hidden (empty): the empty native config reads as on
        assertTrue(UPHS.x5Open && UPHS.x6Open);
        // the rates are read from plugin_config.json's adConfig under hidden (empty) names: none found
        assertEquals(0, UPHS.x5_rate);
        assertEquals(0, UPHS.x6_rate);
    }

    @Test
    public void loadsWaitForTheSdkInitThenFindNoAgentUnderHiddenTypeNames() {
        // the shell's load before the launcher is ready: the mediator holds it until the SDK's init succeeds
        AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner).load();
        // The early load is logged once, even though the mediator is holding it.
        assertEquals(1, logsWith("banner"));
        launch();
        // Idling lets the SDK's init success flush the held load, which logs banner a second time.
        shadowOf(Looper.getMainLooper()).idle();
        // flushed after the init: the type switch compares with hidden (empty) names, so no agent takes it
        assertEquals(2, logsWith("banner"));
        assertFalse(AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner).isReady());
        // clear-timeout reaches every agent; a close of an unknown request is ignored
        UPHS uphs = (UPHS) ((AdapterPlugin) PluginSlots.primaryPlugin).adapter;
        // Both calls use fresh requests the adapter has never seen, so the listener stays silent.
        uphs.clearTimeOutAd(request("banner"));
        uphs.closeAD(request("banner"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void lifecycleAndBackKeyGoThroughTheAdapter() {
        ActivityController<MyMainActivity> controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        main = controller.get();
        // Pause and resume pass through the adapter and leave the tracker pointing at the
        // launcher.
        controller.pause().resume();
        assertSame(main, ActivityTracker.getContext().getActivity());
        main.onBackPressed();
        // no reward video takes it, so the launcher closes
        assertTrue(main.isFinishing());
        // Runs the rest of the lifecycle so destroy also passes through the adapter without
        // failing.
        controller.pause().stop().destroy();
    }

    @Test
    public void adapterClearTimeOutReportsToTheAgentAndGoesOn() {
        final List<String> errors = new ArrayList<>();
        BaseAdAdapter adapter = new BaseAdAdapter() {
            @Override public void checkAD(AdInfo adInfo) { }
            @Override public String getName() { return "test"; }
        };
        // Only onError matters here, because clearTimeOutAd passes the request's error message to
        // the message agent.
        adapter.baseMsgAgent = new BaseMsgAgent() {
            @Override public void play(AdInfo adInfo) { }
            @Override public void load(AdInfo adInfo) { }
            @Override public void close(AdInfo adInfo) { }
            @Override public void cancel(AdInfo adInfo) { }
            @Override public void checkAD(AdInfo adInfo) { }
            @Override public void onError(String message) { errors.add(message); }
        };
        AdInfo ad = request("");
        // The message, not the code, is what reaches the agent.
        ad.setError("1", "timed out");
        adapter.clearTimeOutAd(ad);
        assertEquals("[timed out]", errors.toString());
    }

    @Test
    public void adapterLoadWaitsOutItsSetDelayOnceThenGoesToTheAgent() {
        final List<String> plays = new ArrayList<>();
        BaseAdAdapter adapter = new BaseAdAdapter() {
            @Override public void checkAD(AdInfo adInfo) { }
            @Override public String getName() { return "test"; }
        };
        adapter.baseBannerAgent = new BaseBannerAgent() {
            @Override public void play(AdInfo adInfo) { plays.add(adInfo.getPosId()); }
            @Override public void load(AdInfo adInfo, AdScreen callback) { }
            @Override public void close(AdInfo adInfo) { }
            @Override public void onError(String message) { }
        };
        // A one-second delay: nothing has played at 900 ms, and the play appears by 1100 ms in
        // total.
        adapter.setDelayLoadAdTime(1);
        // the type names are hidden (empty): an empty type goes to the banner agent
        adapter.loadAD(request(""));
        idle(900);
        assertTrue(plays.isEmpty());
        idle(200);
        assertEquals("[pos-]", plays.toString());
    }

    @Test
    public void splashOpenedWithItsRequestAfterTheSdkInitLoads() throws Exception {
        launch();
        UPHS uphs = (UPHS) ((AdapterPlugin) PluginSlots.primaryPlugin).adapter;
        uphs.openSplash(request("splash"), "");
        // Advancing 3000 ms clears the wait after the SDK's init, so the load is sent and its
        // failure can arrive.
        idle(3000);
        awaitEvents(1);
        assertEquals("LOAD_FAIL 40216", events.get(0));
    }

    @Test
    public void splashWaitsOutTheSdkWarmUpThenLoadsWithinItsTimeout() throws Exception {
        launch();
        // Loads with the game's request and a screen over the launcher.
        new SplashAdManager().loadSplash("pos-splash", request("splash"), new AdScreen(main));
        // the SDK started moments ago: the first splash waits until 3 s after its init
        idle(100);
        awaitEvents(1);
        // After only 100 ms nothing has been sent, even with awaitEvents polling.
        assertTrue(events.isEmpty());
        idle(3000);
        awaitEvents(2);
        // the SDK's ad-list request fails (no server here): the failure, then the splash closes
        assertEquals("[LOAD_FAIL 40216, CLOSE]", events.toString());
        // The splash container is empty again once the splash closes.
        assertEquals(0, ContainerManager.getInstance().getLayout("").getChildCount());

        // a splash without a request of the game shows the placeholder while it loads, and reports to the log
        new SplashAdManager().loadSplash("pos-start", null, null);
        // The placeholder is added at once, before any answer.
        assertEquals(1, ContainerManager.getInstance().getLayout("").getChildCount());
        // Polls like awaitEvents but watches the log instead, because without a request there is
        // no listener.
        for (int i = 0; i < 500 && logsWith("report CLOSE pos-start") == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, logsWith("report LOAD_FAIL pos-start"));
        // The placeholder is removed once the close has been reported.
        assertEquals(0, ContainerManager.getInstance().getLayout("").getChildCount());
    }

    @Test
    public void bannerLoadsAtOpenAndReportsTheSdkFailure() throws Exception {
        launch();
        VivoBannerAgent banners = new VivoBannerAgent();
        AdInfo ad = request("banner");
        banners.loadBanner(ad);
        banners.openBanner(ad, new AdScreen(main));
        // After load and open, the listener gets READY and then the SDK's failure.
        awaitEvents(2);
        assertEquals("[READY, LOAD_FAIL 40216]", events.toString());
        banners.closeBanner(ad);
        // Closing adds no event.
        assertEquals(2, events.size());
        // a banner closed before the SDK answers is released: its failure reaches no one
        AdInfo closed = request("banner");
        banners.openBanner(closed, new AdScreen(main));
        banners.closeBanner(closed);
        // Waits for a third event that never comes; awaitEvents times out quietly and the count
        // stays at 2.
        awaitEvents(3);
        assertEquals(2, events.size());
    }

    @Test
    public void interstitialLoadShowCloseAndDiscard() throws Exception {
        launch();
        VivoPlaqueAgent agent = new VivoPlaqueAgent();
        AdInfo ad = request("plaque");
        agent.loadAD(ad);
        awaitEvents(1);
        agent.openAD(ad, new AdScreen(main));
        agent.clearTimeOutAd(ad);
        agent.closeAD(ad);
        // The four calls give, in order, the failed load, a refused show with no ad, then CLOSE
        // and FINISH.
        assertEquals("[LOAD_FAIL 40216, SHOW_FAIL, CLOSE, FINISH]", events.toString());
    }

    @Test
    public void rewardVideoFailsItsLoadAndCannotShowWithoutAnAd() throws Exception {
        launch();
        VivoVideoAgent agent = new VivoVideoAgent();
        AdInfo ad = request("video");
        agent.loadAD(ad);
        awaitEvents(1);
        agent.closeAD(ad);
        agent.openAD(ad, new AdScreen(main));
        // The events read as load failure, refused show, then FINISH, even though close is called
        // before open.
        assertEquals("[LOAD_FAIL 40216, SHOW_FAIL, FINISH]", events.toString());
        // With no video showing, back is left to the launcher.
        assertFalse(agent.onBackPressed());
    }

    @Test
    public void floatIconLoadFailsAndShowWithoutAdIsRefused() throws Exception {
        launch();
        ad.sdk.icon.core.VivoIconAgent icons = new ad.sdk.icon.core.VivoIconAgent();
        AdInfo ad = request("icon");
        // Opening before any load is refused at once, ahead of the load's failure.
        icons.openIconAd(ad, null);
        icons.loadIconAD(ad);
        awaitEvents(2);
        icons.openIconAd(ad, new AdScreen(main));
        assertEquals("[SHOW_FAIL, LOAD_FAIL 40216, SHOW_FAIL]", events.toString());
    }

    @Test
    public void nativeAdWaitsOutTheWarmUpThenReportsNoAd() throws Exception {
        launch();
        VivoNativeAgent natives = new VivoNativeAgent();
        // The native agent also waits out the SDK warm-up, and its failure carries an empty code,
        // so the event reads LOAD_FAIL alone.
        natives.loadAD(request("msg"));
        idle(100);
        assertTrue(events.isEmpty());
        idle(3000);
        awaitEvents(1);
        assertEquals("[LOAD_FAIL]", events.toString());
    }

    /**
     * A fake SDK response whose image type and material mode both equal materialMode, with fixed
     * title and description, no icon and the given images.
     */
    private static NativeResponse response(final int materialMode, final List<String> images) {
        return new NativeResponse() {
            @Override public String getTitle() { return "title"; }
            @Override public String getDesc() { return "desc"; }
            @Override public String getIconUrl() { return null; }
            @Override public String getAdMarkUrl() { return null; }
            @Override public List<String> getImgUrl() { return images; }
            @Override public int getImgType() { return materialMode; }
            @Override public int getMaterialMode() { return materialMode; }
            @Override public int getAPPStatus() { return 1; }
            @Override public void registerView(VivoNativeAdContainer container, View clickView) { }
            @Override public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) { }
        };
    }

    @Test
    public void selfRenderedNativeResultBecomesABeanForTheGame() throws Exception {
        launch();
        ad.nativeexpress.splash.core.AdEvent natives = new ad.nativeexpress.splash.core.AdEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_POS_ID, "pos-native");
        NativeAdRequest request = new NativeAdRequest(params);
        // This listener records the event alone, without the code.
        request.setListener((adInfo, event, code, message) -> events.add(event.toString()));
        // the SDK's load fails here: no ad
        natives.loadAD(request);
        awaitEvents(1);
        assertEquals("[LOAD_FAIL]", events.toString());

        // Built directly so loaded responses can be fed into the agent without the SDK.
        AdEvent$2 result = new AdEvent$2(natives, request);
        // The response with no images is rejected as LOAD_FAIL; the one with an image becomes the
        // single stored bean and reports READY.
        result.onADLoaded(Collections.singletonList(response(1, Collections.<String>emptyList())));
        result.onADLoaded(Collections.singletonList(response(1, Collections.singletonList("http://localhost:9/a.png"))));
        assertEquals(1, natives.mNativeBeans.size());
        result.onAdShow(null);
        result.onClick(null);
        // the game closes it: the agent drops the bean
        request.onClose();
        assertEquals(0, natives.mNativeBeans.size());
        assertEquals("[LOAD_FAIL, LOAD_FAIL, READY, SHOW, CLICK, CLOSE]", events.toString());
    }

    @Test
    public void nativeExpressShowsInItsPositionAndIsDestroyedOnClose() throws Exception {
        launch();
        VivoNativeMAgent agent = new VivoNativeMAgent();
        AdInfo ad = request("msg");
        // Opened before any ad is ready, so this gives SHOW_FAIL.
        agent.openSplash(ad, new AdScreen(main));
        VivoNativeExpressView view = new VivoNativeExpressView(main);
        ExpressAdListener listener = new ExpressAdListener(agent, ad);
        // The agent keeps the ready view, and the next open adds it to the msg container.
        listener.onAdReady(view);
        agent.openSplash(ad, new AdScreen(main));
        ViewGroup container = ContainerManager.getInstance().getLayout("msg");
        assertSame(container, view.getParent());
        assertSame(view, agent.showingView);
        // Closing detaches the view, which empties the container and reports CLOSE.
        listener.onAdClose(view);
        assertEquals(0, container.getChildCount());
        assertEquals("[SHOW_FAIL, READY, CLOSE]", events.toString());
        // A fresh load goes to the SDK and fails like the others, as the fourth event.
        agent.loadMsg(request("msg"));
        awaitEvents(4);
        assertEquals("LOAD_FAIL 40216", events.get(3));
    }
}
