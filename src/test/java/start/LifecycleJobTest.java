/*
 * Checks that activity lifecycle events reach the plugins placed in PluginSlots, using
 * StartState.Recorder to log each call as "event ActivityName". The recorders are put into the
 * slots by hand, replacing what the launcher installed there. GameActivity is an ordinary
 * activity, while SplashActivity's name falls on the config's blacklist.
 */
package start;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sdk.core.common.ads.plugin.PluginSlots;

/** Job 2: activity lifecycle fan-out to the plugins, blacklisted activities skipped. */
@RunWith(StartRunner.class)
public class LifecycleJobTest {
    public static class GameActivity extends Activity {}

    // Its name contains "SplashActivity", which the config's blacklist names.
    public static class SplashActivity extends Activity {}

    @Test
    public void fansOutToPluginsButSkipsBlacklisted() {
        // The launcher is set up first so start-up has finished before the recorders take over the
        // slots.
        Robolectric.buildActivity(MyMainActivity.class).setup();
        StartState.Recorder rec = new StartState.Recorder();
        // One recorder fills both slots, so an event sent to both shows up twice in rec.calls: for
        // example, create appears twice and destroy once.
        PluginSlots.primaryPlugin = rec;
        PluginSlots.resultHook = rec;
        // SplashActivity runs through its whole lifecycle first, and none of its events reach the
        // recorder.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        // primary gets every event, the result hook all but destroy
        assertEquals(asList("create GameActivity", "create GameActivity", "resume GameActivity", "resume GameActivity",
                "pause GameActivity", "pause GameActivity", "destroy GameActivity"), rec.calls);
    }

    @Test
    public void activityResumedBeforeReadyIsReplayed() {
        StartState.Recorder rec = new StartState.Recorder();
        PluginSlots.primaryPlugin = rec;
        // GameActivity is started before the launcher, so its create and resume are held back and
        // the recorder has nothing yet.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(0, rec.calls.size());
        // Once the launcher starts, the held events come first in their own order, followed by the
        // launcher's.
        Robolectric.buildActivity(MyMainActivity.class).setup();
        // the launcher's own create reaches the plugins too
        assertEquals(asList("create GameActivity", "resume GameActivity", "create MyMainActivity", "resume MyMainActivity"),
                rec.calls);
    }

    @Test
    public void launcherForwardsResultsAndIntents() {
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        StartState.Recorder rec = new StartState.Recorder();
        PluginSlots.resultHook = rec;
        // Request code 7 with RESULT_OK, which is -1, is recorded as "result 7/-1 MyMainActivity";
        // the new intent is recorded by its action.
        shadowOf(main.get()).callOnActivityResult(7, Activity.RESULT_OK, new Intent());
        main.newIntent(new Intent("pay.back"));
        assertTrue(rec.calls.toString(), rec.calls.containsAll(asList("result 7/-1 MyMainActivity", "newIntent pay.back")));
    }
}
