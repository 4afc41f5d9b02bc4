/*
 * Checks what the host's start of the plugin does: it creates a device id, runs class checks taken
 * from the settings, POSTs a permission event to a LocalServer, and stops with a
 * NullPointerException. Other tests replay the README flow and drive activity lifecycles through
 * Robolectric controllers to follow AppForegroundMonitor and ActivityStackTracker. They also read
 * install times for packages named in the settings and check that bringing the app to front logs
 * no error.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1-4, 17, 24: the plugin's start by the host, activity tracking, foreground monitor, install times, class check. */
@RunWith(RobolectricTestRunner.class)
public class GdtStartTest {

    @Test
    public void hostStartsThePluginUntilTheHiddenServiceName() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The count is read before the start, so only the increment from this start is
            // measured.
            int before = ClassCheckManager.getInstance().getCount("android.app.Activity");
            Application app = GdtHost.start("{\"reportUrl\":\"" + server.url("/report") + "\","
                    + "\"checkClassNames\":\"java.lang.String, no.such.Type\",\"checkPluginClassNames\":\"android.app.Activity\"}");
            // the app's advertising id is made once
            assertNotNull(app.getSharedPreferences("gdt_device_ids", Context.MODE_PRIVATE).getString("aaid", null));
            // class check: a "plugin" class that is present counts as a failure
            assertEquals(before + 1, ClassCheckManager.getInstance().getCount("android.app.Activity"));
            // A class named in checkClassNames that is not on the classpath adds nothing to its
            // count.
            assertEquals(0, ClassCheckManager.getInstance().getCount("no.such.Type"));
            // the package-query permission is not declared: event 1130005 reaches the report address
            String request = server.await("\"id\":1130005");
            // The event goes out as a POST to the reportUrl from the settings.
            assertTrue(request, request.startsWith("POST /report "));
            // the helper task asks for a system service under a hidden (empty) name and gets none
            assertTrue(GdtHost.logged("plugin start stopped: java.lang.NullPointerException"));
        }
    }

    @Test
    public void readmeExampleFiltersAnAdListAndReports() throws Exception {
        GdtHost.start(null);
        List<JSONObject> kept = GdtHost.filterAndReport();
        // Both ads in the README response pass the splash filter unchanged.
        assertEquals("[{\"\":25}, {}]", kept.toString());
        assertTrue(GdtHost.awaitLog("\"id\":1030001"));
    }

    @Test
    public void tracksActivitiesAndForeground() {
        GdtHost.start("{\"\":1}");
        final List<String> calls = new ArrayList<String>();
        AppForegroundMonitor.ForegroundListener listener = new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                calls.add("fg");
            }

            @Override
            public void onBackground() {
                calls.add("bg");
            }
        };
        AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
        // The first activity is set up before the listener is added, so its coming to the front is
        // not recorded; stopping it yields the first "bg".
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        monitor.addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop();
        assertFalse(monitor.isForeground());
        // While the app is in the background, a temporary listener is refused; once the second
        // activity is in front, it is accepted.
        assertFalse(monitor.addTemporaryListener(listener));

        ActivityController<Activity> secondController = Robolectric.buildActivity(Activity.class).setup();
        Activity second = secondController.get();
        // The tracker identifies the resumed second activity as top by its hashCode.
        assertEquals(second.hashCode(), ActivityStackTracker.getInstance().getTopActivityHash());
        assertTrue(monitor.isForeground());
        List<String> temp = new ArrayList<String>();
        assertTrue(monitor.addTemporaryListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
                temp.add("bg");
            }
        }));
        // 2000 ms of main-looper time pass before any background event, and the temporary listener
        // never records "bg".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // turned: the screen is made anew while the app stays in front
        secondController.recreate();
        // Traced: stopping the first activity gave "bg" and resuming the second gave "fg"; the
        // recreate added nothing.
        assertEquals("[bg, fg]", calls.toString());
        secondController.pause().stop();
        // Stopping the second activity adds one more "bg" for the permanent listener.
        assertEquals("[bg, fg, bg]", calls.toString());
        assertTrue("the temporary listener expired", temp.isEmpty());
        monitor.removeListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectsInstallTimesOfTheSettingsPackages() throws Exception {
        // The value is a JSON string, escaped twice, that maps aid1 to this app's package and aid2
        // to a package that is not installed.
        GdtHost.start("{\"\":\"{\\\"aid1\\\":\\\"com.jh.gzdssjh.vivo\\\",\\\"aid2\\\":\\\"no.such.app\\\"}\"}");
        // The package that is not installed gets 0, the installed one is present, and event 1006
        // is logged for the collection.
        assertEquals(0L, InstallTimeReporter.getInstallTimesJson().getLong("aid2"));
        assertTrue(InstallTimeReporter.getInstallTimesJson().has("aid1"));
        assertTrue(GdtHost.awaitLog("\"id\":1006"));
    }

    @Test
    public void bringsNothingToFrontWithoutThePermission() {
        GdtHost.start(null);
        // The log is cleared after the start, so only entries from the bring-to-front call are
        // checked, and none of those under Logger.TAG may be at ERROR level.
        ShadowLog.clear();
        ActivityUtils.bringAppToFront();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            assertTrue(item.msg, item.type != android.util.Log.ERROR);
        }
    }
}
