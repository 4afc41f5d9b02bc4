/*
 * Drives AdWebView and its JavaScript bridges directly, after the launcher has set up the SDK.
 * Each test binds an AdInfo parsed from the APP_AD template or from inline JSON. It then reads the
 * shadow WebView's last loaded URL and its registered interfaces, and calls bridge methods as page
 * script would. Results are checked through return values, captured log lines or a
 * WebPageListener.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.download.DownloadBridge;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.WebPageListener;
import com.vivo.mobilead.unified.base.view.overlay.PreloadHelper;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ad's web page and the bridge its script talks to, with the launcher started first. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewJobsTest {
    /**
     * Lenient JSON for an app-download ad. %d fills config.displayType, which the tests set to 1
     * or 2.
     */
    private static final String APP_AD = "{adId:'w1',adStyle:2,requestId:'r1',h5Url:'http://localhost:9/page',"
            + "interactive:{url:'http://localhost:9/play'},appInfo:{appPackage:'com.example.game',downloadUrl:'http://localhost:9/game.apk'},"
            + "config:{displayType:%d}}";
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    private static AdInfo ad(int displayType) throws Exception {
        // String.format fills the display type before parsing, e.g. ad(2) yields displayType:2.
        return new AdInfo(new JSONObject(String.format(APP_AD, displayType)));
    }

    @Test
    public void pageLoadsTheAdAndItsBridgeStartsTheDownload() throws Exception {
        AdWebView web = new AdWebView(activity);
        AdInfo ad = ad(1);
        web.bindAd(ad, "pos-h5", null, 0, 3);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://localhost:9/page", shadow.getLastLoadedUrl());
        // the bridge names are hidden (empty), so the preload flag, added last, holds the one name
        assertEquals(1, ((PreloadHelper) shadow.getJavascriptInterface("")).getFlag());
        // JsBridge is an inner class, so it needs an outer AdWebView instance through web.new; the
        // same view is also passed as the first argument.
        AdWebView.JsBridge bridge = web.new JsBridge(web, 1);
        // For an app ad whose appInfo names a package, the button label is the download text.
        assertEquals("下载", bridge.getDownloadBtnStr());
        bridge.streamDownloadApp();
        // the app is not installed: its download starts, and the click report carries that status (2)
        assertTrue(logged("click ad w1 state 2 position 2 download 2"));
        assertTrue(logged("download start ad w1 position pos-h5"));
    }

    @Test
    public void webAdWithAppInfoButNoPackageNamesItsPageOnTheButton() throws Exception {
        AdWebView web = new AdWebView(activity);
        web.bindAd(new AdInfo(new JSONObject("{adId:'w2',adStyle:1,h5Url:'http://localhost:9/page',appInfo:{}}")), "pos-h5", null, 0, 3);
        // appInfo is present but has no package, so the label is the details text instead of the
        // download text.
        assertEquals("查看详情", web.new JsBridge(web, 1).getDownloadBtnStr());
    }

    @Test
    public void bridgeWaitsForATapOnPagesThatAskIt() throws Exception {
        AdWebView web = new AdWebView(activity);
        web.bindAd(ad(2), "pos-h5", null, 0, 0);
        // With display type 2 and false passed, no click line is logged, unlike the display type 1
        // call in the first test.
        web.new JsBridge(web, 2).streamDownloadApp(1, false);
        assertFalse(logged("click ad w1"));
    }

    @Test
    public void interactivePageTicksAndAsksForTheDownload() throws Exception {
        AdWebView web = new AdWebView(activity);
        final List<String> events = new ArrayList<>();
        web.setWebCallback(new WebPageListener() {
            @Override
            public void onTick() {
                events.add("tick");
            }

            @Override
            public void onDownloadClick(int result, boolean deeplink, ApiConstants.ClickInfo clickInfo) {
                events.add("download " + result + " " + deeplink + " " + clickInfo);
            }
        });
        // Interactive mode makes bindAd use the ad's interactive URL, so the sound-state script
        // call ends up as the last loaded URL.
        web.setInteract(true);
        web.bindAd(ad(1), "pos-play", null, 0, 0);
        ShadowWebView shadow = shadowOf(web);
        // after the play page, the page is told the sound is on (the script call and its keys are hidden)
        assertEquals("{\"\":false}", shadow.getLastLoadedUrl());
        DownloadBridge bridge = (DownloadBridge) shadow.getJavascriptInterface("");
        // Ticks come from the main looper: 2100 ms of virtual time yields exactly two ticks, which
        // fits a one-second interval.
        web.startPolling();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2, events.size());
        // The page's download call reaches the listener as result 2, deeplink true and DEFAULT
        // click info, recorded after the two ticks.
        bridge.downloadApp();
        assertEquals("download 2 true DEFAULT", events.get(2));
        web.stopPolling();
        web.destroy();
    }

    /**
     * Substring match over every captured message, so "click ad w1" would match the full click
     * line written in the first test.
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
