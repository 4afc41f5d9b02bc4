package app.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.w.mdp.UPHS;
import com.yyxx.buin.activity.MyMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import app.sdk.base.core.report.ReportRegistry;
import app.sdk.base.core.report.api.AppEventReporter;
import app.sdk.core.ad.core.AdMediator;
import start.StartRunner;

/** The ad report of app.sdk.core.ad.core.AdMediator: UPHS hands it its switches and rates when the launcher is ready. */
@RunWith(StartRunner.class)
public class AdReportJobTest {
    private final AppEventReporter appReporter = ReportRegistry.application;
    private final List<HashMap> reports = new CopyOnWriteArrayList<>();

    @After
    public void restoreReporter() {
        ReportRegistry.application = appReporter;
    }

    // starts the launcher with the app's reporter watched, until the start's report (sent on its own thread) has reached it
    private void launchAndAwaitReport() throws InterruptedException {
        ReportRegistry.application = (app, event, params) -> {
            reports.add(params);
            appReporter.report(app, event, params);
        };
        Robolectric.buildActivity(MyMainActivity.class).setup();
        for (int i = 0; i < 300 && (reports.isEmpty() || umengEvents() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the analytics module hands each event to the Umeng stand-in, which logs it
    private static int umengEvents() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Umeng".equals(item.tag)) n++;
        }
        return n;
    }

    @Test
    public void startReportsTheAdaptersSwitchesAndRates() throws InterruptedException {
        launchAndAwaitReport();
        assertEquals(1, reports.size());
        // the report's four names are hidden (all empty): the last value put, x6_rate as UPHS read it, stands
        assertEquals("" + UPHS.x6_rate, reports.get(0).get(""));
        assertEquals(1, umengEvents());
        // the log line of the report: the two switches as UPHS read them (on)
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.equals("" + UPHS.x5Open + UPHS.x6Open);
        }
        assertTrue(logged);
    }

    @Test
    public void statsStayUnsentWhileTheReportSwitchIsOff() throws InterruptedException {
        launchAndAwaitReport();
        HashMap<String, String> stats = new HashMap<>();
        stats.put("level", "3");
        // the switch is read from the native config, which is empty here (its library does not load)
        AdMediator.sendStats(stats);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
        assertEquals(1, umengEvents());
    }
}
