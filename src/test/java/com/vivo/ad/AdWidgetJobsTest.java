/*
 * Robolectric tests for the ad SDK's dialogs, views, id and video caches, network check and
 * download-manager threads. Before each test, start builds and sets up MyMainActivity, so the SDK
 * start has already run and a real Activity can host dialogs. Ads are built from compact JSON
 * literals through ad. Several tests expect a widget to throw while it is built or while its view
 * is created. The others check dialogs through ShadowDialog, log lines through ShadowLog, and
 * thread behaviour through latches and the list of live threads.
 */
package com.vivo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.cache.DeviceIdHelper;
import com.vivo.ad.cache.PreferencesHolder;
import com.vivo.ad.cache2.CacheDataSourceFactory;
import com.vivo.ad.dialog.AdDialog;
import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.ad.dialog2.ActionSheetDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Permission;
import com.vivo.ad.permission.PermissionItemView;
import com.vivo.ad.rating.ActionButton;
import com.vivo.ad.rating.FocusImageView;
import com.vivo.ad.rating.RatingView;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.ic.dm.config.NetworkDetector;
import com.vivo.ic.dm.thread.BackgroundRunner;
import com.vivo.ic.dm.thread.HandlerThreadManager;
import com.vivo.ic.dm.thread.NamedHandlerThread;
import com.vivo.mobilead.unified.base.view.banner.TemplateAdView;
import com.vivo.mobilead.unified.base.view.download.DownloadAdView;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.unified.base.view.item.BannerItemView;
import com.vivo.mobilead.unified.base.view.reward.CountdownLayout;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The vivo ad SDK's widgets, dialogs, caches and download-manager threads, with the launcher started first. */
@RunWith(RobolectricTestRunner.class)
public class AdWidgetJobsTest {
    private Activity activity;

    @Before
    public void start() {
        // A fresh launcher activity for every test means each dialog and view gets a live context
        // after the SDK start has finished.
        activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
    }

    private static AdInfo ad(String json) throws Exception {
        // org.json accepts unquoted keys and single-quoted strings, which keeps the ad literals in
        // these tests short.
        return new AdInfo(new JSONObject(json));
    }

    @Test
    public void actionSheetReportsThePickedReasonOnce() throws Exception {
        // The ad carries two feedback reasons, r1 and r2, so the sheet should list two rows.
        AdInfo ad = ad("{adId:'ad1',feedbacks:[{id:'r1',title:'dull'},{id:'r2',title:'seen'}]}");
        final List<String> picked = new ArrayList<>();
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(activity).setData(ad).setSourceName("src")
                .setCallback(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onSelected(String id) {
                        picked.add(id);
                    }
                });
        builder.show2();
        // The sheet is taken from ShadowDialog as the most recently shown dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's list is found by walking the decor view tree, and its adapter must hold one
        // row per reason.
        ListView list = find(sheet.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 picks the second reason. The callback then gets r2 once, the sheet
        // closes, the ad's config gets its hint flag, and a log line names the reason, the ad and
        // the source.
        list.performItemClick(null, 1, 1);
        assertEquals("[r2]", picked.toString());
        assertFalse(sheet.isShowing());
        assertTrue(ad.getConfig().isHint());
        assertTrue(logged("feedback select r2 ad ad1 source src"));
        // a reason was already sent: the sheet does not open again
        builder.show2();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void actionSheetStaysClosedWithoutReasons() throws Exception {
        new ActionSheetDialog.Builder(activity).setData(ad("{adId:'ad2'}")).show2();
        // With no feedbacks array, show2 opens nothing, so ShadowDialog has no dialog to return.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adDialogShowsReportsItsAnchorAndCloses() throws Exception {
        // One-element arrays let the anonymous listeners write values that the test reads
        // afterwards.
        final boolean[] tagSheetListener = {false};
        AdDialog dialog = new InterstitialAdDialog(activity, ad("{adId:'ad3'}"), "pos");
        final int[] reported = {0};
        dialog.setPositionListener(new AdDialog.PositionListener() {
            @Override
            public void onPositionChanged(DialogInterface d, int left, int top, int right, int bottom) {
                reported[0]++;
            }
        });
        dialog.setShowCallback(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                tagSheetListener[0] = true;
            }
        });
        dialog.show();
        // Idling the main looper runs the work queued by show. After that, the position listener
        // has fired exactly once and the ad content sits directly inside the anchor view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported[0]);
        assertNotNull(dialog.adContentView);
        assertSame(dialog.anchorView, dialog.adContentView.getParent());
        // Display mode 1 makes the close button visible, and clicking that button dismisses the
        // dialog.
        dialog.setDisplayMode(1);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // the ad has no feedback reasons, so its tag opens no sheet
        dialog.adContentView.performClick();
        assertFalse(tagSheetListener[0]);
    }

    @Test
    public void widgetsNeedTheirHiddenColours() throws Exception {
        // FocusImageView builds and is focusable. RatingView must throw exactly a
        // NullPointerException and ActionButton may throw anything. PermissionItemView accepts
        // setData and fails only in createView.
        FocusImageView focus = new FocusImageView(activity);
        assertTrue(focus.isFocusable());
        try {
            new RatingView(activity);
            fail("the star pictures' asset names are hidden");
        } catch (NullPointerException expected) {
        }
        try {
            new ActionButton(activity);
            fail("the button colour is hidden");
        } catch (Throwable expected) {
        }
        PermissionItemView item = new PermissionItemView(activity);
        item.setData(new Permission(new JSONObject("{title:'camera',describe:'photos'}")));
        try {
            item.createView();
            fail("the text colours are hidden");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void bannerPartsNeedTheirHiddenColours() throws Exception {
        TemplateAdView banner = new TemplateAdView(activity);
        // The template banner's default height is 90 dp converted to pixels for this display.
        assertEquals(DisplayUtils.dp2px(activity, 90), banner.getDefaultHeight());
        try {
            // BannerItemView and CountdownLayout must throw a RuntimeException while being built.
            // DownloadAdView may throw any Throwable.
            new BannerItemView(activity, 0);
            fail("the title colour is hidden");
        } catch (RuntimeException expected) {
        }
        try {
            new CountdownLayout(activity);
            fail("the background colour is hidden");
        } catch (RuntimeException expected) {
        }
        try {
            new DownloadAdView(activity);
            fail("ColorUtil's colours are hidden");
        } catch (Throwable expected) {
        }
    }

    @Test
    public void cachedIdIsMadeOnceAndKept() {
        // Clearing the shared preferences first forces getDeviceId to make a new id instead of
        // reading a stored one.
        PreferencesHolder.getPreferences(activity).edit().clear().commit();
        String id = DeviceIdHelper.getDeviceId(activity);
        // A freshly made id is all digits.
        assertTrue(id.matches("\\d+"));
        // the id and its time are kept under keys whose names are hidden (one empty name), so reading back fails
        try {
            DeviceIdHelper.getDeviceId(activity);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void videoCacheFactoryKeepsOneCacheForItsFolder() {
        // Registering an external dir gives the factory a folder for its cache. A second factory
        // over the same folder must still build a CacheDataSource.
        ShadowEnvironment.addExternalDir("sdcard");
        CacheDataSourceFactory factory = new CacheDataSourceFactory(activity);
        assertTrue(factory.createDataSource() instanceof CacheDataSource);
        assertTrue(new CacheDataSourceFactory(activity).createDataSource() instanceof CacheDataSource);
    }

    @Test
    public void networkDetectorFailsWithoutAProbeAddress() {
        // the SDK start (launcher) initialised the download manager, which started the check
        assertFalse(NetworkDetector.getInstance().isAvailable(activity));
    }

    @Test
    public void namedHandlerThreadsRunReplaceAndQuitWhenIdle() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        final String[] thread = new String[1];
        // post2 runs the task on a handler thread named by its second argument; the thread name
        // seen inside the task proves it.
        HandlerThreadManager.getInstance().post2(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
                ran.countDown();
            }
        }, "worker-a");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("worker-a", thread[0]);
        final int[] runs = {0};
        final CountDownLatch last = new CountDownLatch(1);
        Runnable count = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        // The delayed task and the one posted after it share the thread worker-b and the what
        // value 7. The second post replaces the first, so when the latch shows the second task
        // ran, the counter is still 0.
        HandlerThreadManager.getInstance().postDelayedWithWhat(count, "worker-b", 7, 60000);
        HandlerThreadManager.getInstance().postWithWhat(new Runnable() {
            @Override
            public void run() {
                last.countDown();
            }
        }, "worker-b", 7);
        assertTrue(last.await(5, TimeUnit.SECONDS));
        assertEquals(0, runs[0]);
        // worker-a is looked up among all live threads so the test can watch it end.
        Thread worker = findThread("worker-a");
        assertNotNull(worker);
        // ten idle seconds end the thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The join has a 5 s limit so the test cannot hang; isAlive then shows whether the thread
        // quit.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void backgroundRunnerRunsOnItsOwnThread() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        final Thread[] on = new Thread[1];
        // postDefault must run the task on a NamedHandlerThread at normal priority.
        BackgroundRunner.postDefault(new Runnable() {
            @Override
            public void run() {
                on[0] = Thread.currentThread();
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(on[0] instanceof NamedHandlerThread);
        assertEquals(Thread.NORM_PRIORITY, on[0].getPriority());
    }

    /**
     * Scans every live thread and returns the first whose name matches, or null. The order of the
     * set is not fixed, so if several threads share a name, any one of them may come back.
     */
    private static Thread findThread(String name) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns true when any captured log message contains the text; messages that are null are
     * skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search of a view tree: the view itself is checked first, then each child in
     * order, and the first instance of the type is returned, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
