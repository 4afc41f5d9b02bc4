/*
 * Robolectric tests for the plugin's UI helpers: saving and restoring the fullscreen state,
 * locking the orientation and toggling it through the sensor controller, a pausable countdown, and
 * building a market intent. Three of the four tests call GdtHost.start(null) first. Each test that
 * needs a window builds its own Activity, so window flags and the requested orientation can be
 * read straight back. The countdown test moves time forward by idling the main looper for set
 * spans instead of sleeping, so its ticks and its finish run on the test thread.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.VideoPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20-22: fullscreen and orientation, the pausable countdown, the market jump. */
@RunWith(RobolectricTestRunner.class)
public class GdtUiTest {

    @Test
    public void entersAndRestoresFullscreen() {
        GdtHost.start(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = new VideoPlayer(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(player);
        // The state is read before any change is made. Of the bits 4, 8, 16 and 32, only 4 and 16
        // must be set on a fresh activity.
        int before = FullScreenUtil.getFullScreenState(activity);
        assertEquals(4 | 16, before & (4 | 8 | 16 | 32));
        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(player.getController().isShowing());
        // Writing the saved value back must give exactly the same value, so get and set round-trip
        // the whole state and not only the masked bits.
        FullScreenUtil.setFullScreenState(activity, before);
        assertEquals(before, FullScreenUtil.getFullScreenState(activity));
    }

    @Test
    public void locksAndRestoresTheOrientation() {
        GdtHost.start(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationLocker locker = new OrientationLocker();
        // Locking a fresh activity requests portrait. Restoring goes back to unspecified, which is
        // the activity's starting request.
        locker.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.restoreOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        SensorOrientationController sensor = new SensorOrientationController(activity);
        final List<String> calls = new ArrayList<String>();
        sensor.setCallback(new SensorOrientationController.OrientationCallback() {
            @Override
            public void onReverseLandscape() {
                calls.add("reverse");
            }

            @Override
            public void onPortrait() {
                calls.add("portrait");
            }

            @Override
            public void onLandscape() {
                calls.add("landscape");
            }
        });
        // Once the controller is enabled, each toggleLock flips the requested orientation, first
        // to landscape and then back to portrait. Each flip fires its matching callback once, so
        // the list ends as [landscape, portrait] with no reverse call.
        sensor.setEnabled(true);
        sensor.toggleLock();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        sensor.toggleLock();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("[landscape, portrait]", calls.toString());
        // Releasing the controller ends the test's use of it.
        sensor.release();
    }

    @Test
    public void countsDownWithPauses() {
        final List<String> calls = new ArrayList<String>();
        // The countdown runs 3000 ms in total and ticks every 1000 ms.
        PausableCountDown.ListenerCountDown countDown = new PausableCountDown.ListenerCountDown(3000, 1000);
        countDown.setListener(new PausableCountDown.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                calls.add("tick");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        countDown.start();
        // Idling 1500 ms runs whatever ticks are due by then. After pause, the next 5000 ms of
        // idling must add no calls at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        countDown.pause();
        int ticks = calls.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(ticks, calls.size());
        // After resume, about 1500 ms of the 3000 are left, so 2000 ms more of idling is enough
        // and the last call recorded is finish.
        countDown.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("finish", calls.get(calls.size() - 1));
    }

    @Test
    public void findsNoMarketWithoutItsConfig() {
        GdtHost.start(null);
        // With no market config, buildMarketIntent returns null for the package. The flag value 0
        // carries no flag.
        assertNull(MarketJumper.buildMarketIntent(GdtHost.start(null), "com.x", MarketJumper.getDefaultFlag()));
        assertFalse(MarketJumper.hasFlag(0));
    }
}
