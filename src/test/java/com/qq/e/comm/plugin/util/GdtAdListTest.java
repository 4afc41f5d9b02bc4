/*
 * Exercises the plugin's ad-request helpers on a Robolectric application started through GdtHost.
 * The areas covered are flag bits for a placement, parsing of a server response into an ad array
 * with result codes, filtering of that array, conversion of a splash start stamp to elapsed time,
 * ad JSON readers, ad size clamping and a banner image fetched from a LocalServer. Each test calls
 * GdtHost.start first, so the settings JSON (or none) is stored and the plugin is started before
 * any helper runs.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Pair;
import android.widget.ImageView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.loader.InstallFilterDepositor;
import com.qq.e.comm.plugin.loader.LoadParams;
import com.qq.e.comm.plugin.model.AppInfo;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;
import com.qq.e.comm.plugin.report.ReportContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6-10: request flags, the server's ad list, ad JSON, placeholder image, ad size. The plugin's JSON keys are
 * hidden strings (empty at run time), so the made-up ads carry their fields under the key "".
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdListTest {

    @Test
    public void computesRequestFlags() {
        GdtHost.start(null);
        // placement flags 0x26bc, autoplay 0x2, supported ad type 0x40
        assertEquals(0x26bc | 0x2 | 0x40, AdFlagUtil.getAdFlags(new AdData("pos1", AdType.REWARDVIDEOAD.getValue(), true)));
        // Ad type 99 with the third argument false keeps only the placement bits. The
        // rewarded-video case above adds both bits, 0x26bc | 0x2 | 0x40 = 0x26fe.
        assertEquals(0x26bc, AdFlagUtil.getAdFlags(new AdData("pos1", 99, false)));
        // getFullFlags adds 0x40 and 0x800 but not 0x2: 0x26bc | 0x40 | 0x800 = 0x2efc.
        assertEquals(0x26bc | 0x40 | 0x800, AdFlagUtil.getFullFlags("pos1"));
    }

    @Test
    public void parsesAndFiltersTheServersAdList() throws Exception {
        GdtHost.start(null);
        // Two ads, one holding 25 and one empty object; both are expected to survive parsing and
        // the splash filter.
        JSONArray ads = new JSONArray("[{\"\":25},{}]");
        // Shape walked by parseAdArray: the outer object, then the placement id, then the ad
        // array, every level under the empty key except the placement id.
        JSONObject rsp = new JSONObject().put("", new JSONObject().put("pos1", new JSONObject().put("", ads)));
        // The result pairs the ad array with two codes; for a placement that is present, the
        // second code is 2000.
        Pair<JSONArray, Pair<Integer, Integer>> parsed = ApkAdUtil.parseAdArray(rsp, "pos1", new ReportContext(), false);
        assertEquals(2, parsed.first.length());
        assertEquals(Integer.valueOf(2000), parsed.second.second);
        // An absent placement gives a null array with codes 5004 and 2003, so a caller must check
        // first before reading it.
        Pair<JSONArray, Pair<Integer, Integer>> missing = ApkAdUtil.parseAdArray(rsp, "pos2", new ReportContext(), false);
        assertNull(missing.first);
        assertEquals(Integer.valueOf(5004), missing.second.first);
        assertEquals(Integer.valueOf(2003), missing.second.second);

        // filterAdList gets one slot per ad; the test expects both slots to stay false after
        // filtering.
        boolean[] dropped = new boolean[2];
        List<JSONObject> kept = ApkAdUtil.filterAdList(parsed.first, new LoadParams("pos1", com.qq.e.comm.plugin.loader.AdType.SPLASH), "trace1", dropped);
        assertEquals(2, kept.size());
        assertArrayEquals(new boolean[] {false, false}, dropped);
        // a later splash ad without its field is deposited with reason 3
        assertTrue(PreferenceUtil.getString2(InstallFilterDepositor.PREF_KEY, "").contains("\"reason\":3"));
        // With a null ad type, the same two ads are all filtered out.
        assertEquals(0, ApkAdUtil.filterAdList(parsed.first, new LoadParams("pos1", null), "trace1", new boolean[1]).size());
        // GdtHost.start runs the plugin start again here just to obtain the Application; the ad
        // holding 25 yields result 0.
        assertEquals(0, ApkAdUtil.getInstallFilterResult(GdtHost.start(null), ads.getJSONObject(0)));
    }

    @Test
    public void convertsTheSplashStartTime() throws Exception {
        GdtHost.start(null);
        // before is read ahead of creating the ads. A stamp 1 s in the past must map to an elapsed
        // time at least 1000 ms below it, and a stamp 60 s ahead must not map below it.
        long before = SystemClock.elapsedRealtime();
        BaseAdInfo started = new BaseAdInfo("pos1", new JSONObject().put("splashStartTime", System.currentTimeMillis() - 1000));
        assertTrue(ApkAdUtil.getStartElapsedTime(started) <= before - 1000);
        BaseAdInfo later = new BaseAdInfo("pos1", new JSONObject().put("splashStartTime", System.currentTimeMillis() + 60000));
        assertTrue(ApkAdUtil.getStartElapsedTime(later) >= before);
    }

    @Test
    public void parsesAdJson() throws Exception {
        GdtHost.start(null);
        // isAppAd is true for 5 and false for 1 under the key it reads, and getTargetUrl returns
        // null for an ad with no URL field.
        assertTrue(AppInfoParser.isAppAd(new JSONObject().put("", 5)));
        assertFalse(AppInfoParser.isAppAd(new JSONObject().put("", 1)));
        assertNull(AppInfoParser.getTargetUrl(new JSONObject().put("", 5)));
        // With com.x nested three levels deep under the empty key, the channel info in toString
        // shows com.x twice.
        AppInfo info = AppInfoParser.parseAppInfo(new JSONObject().put("", new JSONObject().put("", new JSONObject().put("", "com.x"))));
        assertTrue(info.toString(), info.toString().contains("AppChannelInfo{com.x, com.x"));
        // The single value "Buy" fills both primaryText and actionText; an object without the
        // field gives null.
        DpaFloatingZone zone = AdParseUtil.parseFloatingZone(new JSONObject().put("", "Buy"));
        assertEquals("Buy", zone.primaryText);
        assertEquals("Buy", zone.actionText);
        assertNull(AdParseUtil.parseFloatingZone(new JSONObject()));
    }

    @Test
    public void clampsTheAdSizeToTheScreen() {
        Application app = GdtHost.start(null);
        // Expected width is the screen width in pixels converted through pxToDp, the same unit the
        // calculator returns.
        int screenDp = DisplayUtil.pxToDp(app, DisplayUtil.getScreenWidth(app));
        // Width -1 resolves to the full screen width in dp and height -2 to 0; a width of 100000
        // is clamped down to the screen width.
        Pair<Integer, Integer> full = AdSizeCalculator.calculateAdSize(new ADSize(-1, -2), app);
        assertEquals(Integer.valueOf(screenDp), full.first);
        assertEquals(Integer.valueOf(0), full.second);
        assertEquals(Integer.valueOf(screenDp), AdSizeCalculator.calculateAdSize(new ADSize(100000, 50), app).first);
    }

    @Test
    public void loadsThePlaceholderImageFromTheSettingsAddress() throws Exception {
        try (LocalServer server = new LocalServer()) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // A 4x4 PNG encoded in memory becomes the server's response body.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            server.body = png.toByteArray();
            // The image address is placed in the settings JSON, so the banner placeholder is
            // fetched from the local server.
            Application app = GdtHost.start("{\"\":\"" + server.url("/banner.png") + "\"}");
            ImageView view = new ImageView(app);
            AdImageUtil.loadImageForType(view, com.qq.e.comm.plugin.model.AdType.BANNER);
            // The server must have received a GET for the image path before the view is checked.
            assertNotNull(server.await("GET /banner.png"));
            // The drawable can only appear after the main looper runs, so each round drains it and
            // then sleeps 50 ms, giving up after 100 rounds (about 5 s).
            for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // If no drawable arrived, this throws NullPointerException rather than failing an
            // assertion; a drawable that is not a BitmapDrawable fails the cast.
            assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        }
    }
}
