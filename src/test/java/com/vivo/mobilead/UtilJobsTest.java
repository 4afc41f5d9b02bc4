/*
 * Exercises the SDK's utility singletons under Robolectric. Each test starts from a cleared log
 * and a launched MyMainActivity, drives one helper directly, and checks the visible effect: shared
 * preferences, shadow dialogs, log lines or lists of callback results. The process-wide
 * ActivityTracker is emptied before each launch, so its stack holds only this test's activities.
 * Asynchronous helpers are awaited with latches or with waitFor, which keeps draining the main
 * looper so work posted back to the main thread can run.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.lifecycle.PackageEventReceiver;
import com.vivo.mobilead.prefs.PreferenceHelper;
import com.vivo.mobilead.util.broadcast.AdIdHelper;
import com.vivo.mobilead.util.broadcast.CacheListener;
import com.vivo.mobilead.util.broadcast.CacheManager;
import com.vivo.mobilead.util.broadcast.CacheMessage;
import com.vivo.mobilead.util.fetch.AdLoader;
import com.vivo.mobilead.util.fetch.ImageLoader;
import com.vivo.mobilead.util.threading.ThreadHelper;
import com.vivo.mobilead.util.versioncheck.GdtVersionChecker;
import com.vivo.mobilead.util.versioncheck.KsVersionChecker;
import com.vivo.mobilead.util.versioncheck.TtVersionChecker;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Lifecycle tracker, install prompt, preferences, ad ids, broadcast hub, integration check and thread helpers. */
@RunWith(start.StartRunner.class)
public class UtilJobsTest {
    /**
     * Activity with no behaviour of its own, so the tracker sees a top activity other than the
     * launcher.
     */
    public static class OtherActivity extends Activity {}

    private Application app;

    @Before
    public void start() {
        // Cleared before the launcher starts, so integrationCheckReportsTheMissingActivity sees
        // only the lines logged by this test's launch.
        ShadowLog.clear();
        // the tracker is one for the process; a new process starts with no activities
        ActivityTracker.getInstance().getActivityStack().clear();
        Robolectric.buildActivity(MyMainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls the condition for up to 3000 ms, idling the main looper and sleeping 20 ms between
     * polls. It returns quietly on timeout, so the caller's next assertion is what reports the
     * failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void trackerFollowsActivitiesAndPromptsForAnInstalledPackage() throws Exception {
        ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class).setup();
        assertEquals("OtherActivity", ActivityTracker.getInstance().getTopActivityName());
        assertTrue(ActivityTracker.getInstance().isResumed());
        String pkg = app.getPackageName();
        // Marks the app's own package as awaited, so the package event below names an entry the
        // tracker is waiting for.
        ActivityTracker.getInstance().addPendingEntry(pkg);
        ActivityTracker.getInstance().registerPackageReceiver();
        // the system's package event, with the receiver's (hidden) action
        new PackageEventReceiver().onReceive(app, new Intent("").setData(Uri.fromParts("package", pkg, null)));
        // The prompt does not appear within the call, so the test polls until ShadowAlertDialog
        // has recorded a dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        // Pausing the top activity moves the tracker from resumed to paused.
        other.pause();
        assertTrue(ActivityTracker.getInstance().isPaused());
    }

    @Test
    public void integrationCheckReportsTheMissingActivity() {
        // Relies on the launch in start having logged the check. The flag is OR-ed over every
        // entry, so any one matching line passes.
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            found |= item.msg != null && item.msg.startsWith("integration check failed");
        }
        assertTrue(found);
    }

    @Test
    public void preferencesStoreAndClear() {
        // Reads back through the platform SharedPreferences to check that putString3 writes to the
        // same file the test opens.
        PreferenceHelper.getInstance().putString3("k", "v");
        assertEquals("v", app.getSharedPreferences("", 0).getString("k", null));
        PreferenceHelper.getInstance().putString3("", "stored");
        // clearStoredValue overwrites the value just stored with an empty string rather than
        // removing the key, since the read does not fall back to its null default.
        PreferenceHelper.getInstance().clearStoredValue();
        assertEquals("", app.getSharedPreferences("", 0).getString("", null));
    }

    @Test
    public void adIdsAreMadeForAutoOpenAds() throws Exception {
        // 36 characters is the length of a canonical hyphenated UUID string.
        String id = AdIdHelper.generateId();
        assertEquals(36, id.length());
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("material", new JSONObject().put("autoOpenApp", 1)));
        // An ad whose material sets autoOpenApp to 1 gets a fresh id in place of "a1". The second
        // ad, without that flag, keeps "a2".
        AdIdHelper.fillAdIds(ad);
        assertNotEquals("a1", ad.getAdId());
        AdInfo plain = new AdInfo(new JSONObject().put("adId", "a2").put("material", new JSONObject()));
        AdIdHelper.fillAdIds(plain);
        assertEquals("a2", plain.getAdId());
    }

    @Test
    public void broadcastHubTurnsIntentsIntoMessages() {
        final List<CacheMessage> got = new ArrayList<>();
        CacheListener listener = got::add;
        CacheManager.getInstance().register("k", listener);
        assertTrue(CacheManager.getInstance().hasListener("k", listener));
        // ActionReceiver wraps a listener directly, so onReceive can be driven without a
        // registered broadcast. An intent carrying "k" as its extra yields one message whose key
        // is "k".
        new CacheManager.ActionReceiver(got::add).onReceive(app, new Intent("").putExtra("", "k"));
        assertEquals(1, got.size());
        assertEquals("k", got.get(0).getKey());
        // An intent with a different action is dropped, leaving the count at 1.
        new CacheManager.ActionReceiver(got::add).onReceive(app, new Intent("other"));
        assertEquals(1, got.size());
    }

    @Test
    public void threadHelpersRunOnTheirThreads() throws Exception {
        final CountDownLatch pool = new CountDownLatch(1);
        final Thread[] ran = new Thread[1];
        // A pool task posts back to the main thread. The latch proves the pool task ran, and
        // idling the main looper afterwards runs the posted block, which records the thread it ran
        // on.
        ThreadHelper.executeOnPool(() -> {
            ThreadHelper.runOnMainThread(() -> ran[0] = Thread.currentThread());
            pool.countDown();
        });
        assertTrue(pool.await(2, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ran[0]);
        final CountDownLatch background = new CountDownLatch(1);
        final boolean[] first = {false};
        // The 500 ms task is posted before the 0 ms one, and the latch waits only for the second.
        // The main looper's clock is then advanced by one second, and the test sleeps 100 ms,
        // before checking that the first task also ran.
        ThreadHelper.postBackgroundDelayed(() -> first[0] = true, 500);
        ThreadHelper.postBackgroundDelayed(background::countDown, 0);
        assertTrue(background.await(2, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
        // a new background post keeps the pending ones
        assertTrue(first[0]);
    }
    /**
     * Records each outcome in arrival order (the bitmap, the cached file, or the error code), so a
     * test can compare the whole list at once.
     */
    private static class Loaded implements AdLoader.LoadCallback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            got.add(bitmap);
        }

        @Override
        public void onFileLoaded(String url, byte[] data, File file) {
            got.add(file);
        }

        @Override
        public void onError(VivoAdError error) {
            got.add(error.getCode());
        }
    }

    @Test
    public void imageLoaderServesTheDiskCacheOrReportsTheFailedDownload() throws Exception {
        String url = "http://localhost:9/icon.png";
        // Nothing for this URL is in the disk cache yet and the download does not succeed, so the
        // only entry is error code 40214.
        Loaded missing = new Loaded();
        ImageLoader.getInstance().loadImage(url, missing);
        waitFor(() -> !missing.got.isEmpty());
        assertEquals(Collections.<Object>singletonList(40214), missing.got);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is stored in the disk cache under the same URL, so the next load is served
        // from disk instead of downloaded.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DiskCache.getInstance().putData(url, new ByteArrayInputStream(png.toByteArray()));
        // only a height asked for: the 4-pixel image is sampled for it
        assertEquals(2, DiskCache.getInstance().getSampleSize(url, 0, 2));
        Loaded cached = new Loaded();
        ImageLoader.getInstance().loadImage(url, cached);
        waitFor(() -> !cached.got.isEmpty());
        // the loader's gif suffix is a hidden string (empty here), so every URL is served as a cached file
        assertTrue(cached.got.get(0) instanceof File);

        Loaded empty = new Loaded();
        // An empty URL fails with 40219, a different code from the failed download above.
        ImageLoader.getInstance().loadImage("", empty);
        waitFor(() -> !empty.got.isEmpty());
        assertEquals(Collections.<Object>singletonList(40219), empty.got);
    }
    @Test
    public void sdkVersionChecksCompareWithTheExpectedVersions() {
        // the expected versions are hidden strings (empty here), so no SDK version matches
        assertFalse(GdtVersionChecker.matchesVersion());
        assertFalse(KsVersionChecker.matchesVersion());
        assertFalse(TtVersionChecker.matchesVersion());
    }
}
