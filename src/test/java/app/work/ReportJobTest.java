/*
 * Launches the main activity before each test, consumes the agreement screen it starts and clears
 * the log, so each test counts only its own Umeng entries. The tests cover the ad-status counter's
 * thresholds and request counting for allowed formats. They also cover storing and reporting
 * device events, the page launcher's two activities and its no-activity case, and the consent
 * dialog's show, answer and token hand-off.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.adpage.AdPageActivity;
import com.webshell.WebViewActivity;
import com.yyxx.buin.activity.MyMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.core.common.stats.PayManager;
import app.core.log.data.parcel.AdListener;
import app.core.log.data.parcel.WebPageData;
import app.main.feature.screen.ui.dialog.ConfirmClickListener;
import app.main.feature.screen.ui.dialog.ConfirmRunnable;
import app.main.feature.screen.ui.dialog.DialogHostTask;
import start.StartRunner;

/** Reports, the page launcher and the consent dialog's listeners, with the launcher started (reports on). */
@RunWith(StartRunner.class)
public class ReportJobTest {
    /**
     * The launched main activity; tests use it as their context and read the activities it starts.
     */
    private Activity main;

    @Before
    public void openLauncher() {
        main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // the agreement screen that a first start opens
        shadowOf(main).getNextStartedActivity();
        ShadowLog.clear();
    }

    /**
     * Counts log entries rather than reports, since one report can add two entries, one per
     * analytics sink.
     */
    private static int events() {
        return ShadowLog.getLogsForTag("Umeng").size();
    }

    @Test
    public void adStatusEventsAreReportedAtTheirCountsAndNineErrorsInThreeMinutes() {
        PayManager stats = new PayManager();
        // Eight errors stay below the threshold, so nothing is logged yet.
        for (int i = 0; i < 8; i++) {
            stats.handleAdEvent("error");
        }
        assertEquals(0, events());
        stats.handleAdEvent("error");
        stats.handleAdEvent("error");
        // the tenth event finds nine within the window: one report (to both analytics sinks)
        assertEquals(2, events());
        // After the report the counter's map is expected to be empty.
        assertEquals(0, stats.pageMapper.size());
        for (int i = 0; i < 10; i++) {
            stats.handleAdEvent("error");
        }
        // the twentieth: the window again, and the status count of 20
        assertEquals(20, stats.adShowing);
        // The count goes from 2 to 6: the twentieth error adds the window report and the
        // count-of-20 report, two entries each.
        assertEquals(6, events());
    }

    @Test
    public void requestCountsAreKeptOnlyForAllowedFormats() {
        PayManager stats = new PayManager();
        // the allowed-format check compares with hidden names, so nothing is counted here
        stats.trackRequest("banner");
        stats.recordEvent("banner");
        // Neither the request counter nor the load counter moves for this format.
        assertEquals(0, stats.application);
        assertEquals(0, stats.loadCount);
    }

    @Test
    public void deviceEventsAreStoredAndReported() {
        app.system.system.device.core.AdListener device = app.system.system.device.core.AdListener.getInstance();
        Map<String, Object> event = new HashMap<>();
        event.put("", "attribution-1");
        // the event and field names are hidden strings: the event is taken as an ad record of that name
        device.handleEvent("", event);
        app.system.system.device.core.AdListener.adShowing = null;
        device.loadPrefs();
        // After adShowing is set to null, loadPrefs rebuilds it from storage, where the one
        // handled event gives a length of 1.
        assertEquals(1, app.system.system.device.core.AdListener.adShowing.length());
        // Reporting is expected to log exactly one Umeng entry, and its message carries the
        // attribution value.
        device.reportEvent(3);
        assertEquals(1, events());
        assertTrue(ShadowLog.getLogsForTag("Umeng").get(0).msg.contains("attribution-1"));
    }

    @Test
    public void pageLauncherOpensTheAdPageAndTheWebPage() {
        AdListener launcher = AdListener.activityLayouts();
        launcher.startAdActivity(main, "title", "desc", "https://localhost/ad");
        Intent adPage = shadowOf(main).getNextStartedActivity();
        assertEquals(AdPageActivity.class.getName(), adPage.getComponent().getClassName());
        launcher.openWebView(main, "https://localhost/page", "Page");
        // The looper is idled before the web page's intent is read, while the ad page's intent is
        // read at once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page data is taken from the first extra, whatever its key, and must hold the URL
        // that was passed in.
        WebPageData data = (WebPageData) web.getExtras().get(web.getExtras().keySet().iterator().next());
        assertEquals("https://localhost/page", data.url);
        // without an activity the ad page is only logged
        launcher.startAdActivity(RuntimeEnvironment.getApplication(), "title", "desc", "url");
        // Passing the Application instead of an activity must leave no started intent behind.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void confirmDialogShowsThenReportsTheAnswerAndHandsOnTheToken() {
        List<String> tokens = new ArrayList<>();
        DialogHostTask.Owner owner = new DialogHostTask.Owner();
        owner.instance = tokens::add;
        Dialog dialog = new Dialog(main);
        DialogHostTask task = new DialogHostTask(new DialogHostTask.Consent() {
            // A consent that is not allowed and carries token-1; request code 5 goes to both the
            // task and the click listener.
            @Override public boolean isAllowed() { return false; }
            @Override public String token() { return "token-1"; }
        }, owner, dialog, 5);
        // Running the task shows the dialog. The click then dismisses it, hands the token to the
        // owner's instance and logs one event.
        new ConfirmRunnable(task).run();
        assertTrue(dialog.isShowing());
        new ConfirmClickListener(task, 5, dialog).onClick(null);
        assertFalse(dialog.isShowing());
        assertEquals("[token-1]", tokens.toString());
        assertEquals(1, events());
    }
}
