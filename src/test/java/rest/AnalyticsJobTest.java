/*
 * Checks the analytics classes against MyMainActivity built with Robolectric. A module placed in
 * ModuleManager's registry gets warm-up, main-activity-created, foreground and background calls as
 * activities start and pause. Subscriber events are delivered only after the main activity has
 * been set up. EventBridge passes dispatched and listed events to its listeners and reads int and
 * long settings from PrefStore. Action counts a tracked event in PrefStore and passes it to its
 * listener only once a layout list has been set.
 */
package rest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.events.AdEvent;
import analytics.events.EventBridge;
import analytics.events.ModuleManager;
import analytics.events.tracking.Action;
import app.cache.worker.store.prefs.PrefStore;

/** Analytics: the lifecycle service, the module registry, the event bridge and the tracking counters. */
@RunWith(RestRunner.class)
public class AnalyticsJobTest {
    /**
     * A public activity other than the launcher, so Robolectric can build it; its create and pause
     * put nothing into the module's list.
     */
    public static class OtherActivity extends Activity {}

    static class Module implements AdEvent {
        final List<String> calls = new ArrayList<>();
        @Override public void onMainActivityCreated() { calls.add("main"); }
        @Override public void onWarmUp() { calls.add("warmUp"); }
        @Override public void onAppForeground() { calls.add("foreground"); }
        @Override public void onAppBackground() { calls.add("background"); }
    }

    @Test
    public void lifecycleServiceFansOutToTheModules() {
        Module module = new Module();
        // The module is put straight into the registry's map under key 1.
        ModuleManager.getInstance().modules.put(1, module);
        ActivityController<MyMainActivity> main = Robolectric.buildActivity(MyMainActivity.class).setup();
        // the launcher's create reaches the modules, the first instance's and a later one's
        Robolectric.buildActivity(OtherActivity.class).setup().pause();
        ActivityController<MyMainActivity> again = Robolectric.buildActivity(MyMainActivity.class).setup();
        again.pause();
        main.pause();
        // The list has one warm-up and one foreground for the first start, one main call for each
        // MyMainActivity create, and a single background that comes only with the last pause, not
        // the two before it.
        assertEquals(asList("warmUp", "main", "foreground", "main", "background"), module.calls);
    }

    @Test
    public void moduleEventsReachSubscribersOnceStarted() {
        List<String> got = new ArrayList<>();
        ModuleManager.getInstance().addSubscriber((name, map) -> got.add(name + map));
        HashMap<String, String> map = new HashMap<>();
        map.put("level", "3");
        // This event is sent before any MyMainActivity is set up and reaches no subscriber, as the
        // final list shows.
        ModuleManager.getInstance().event("before", map);
        Robolectric.buildActivity(MyMainActivity.class).setup();
        ModuleManager.getInstance().event("win", map);
        // The subscriber records the name followed by the map's toString, here win{level=3}.
        assertEquals(asList("win{level=3}"), got);
    }

    @Test
    public void eventBridgeListenersAndSettings() {
        List<String> got = new ArrayList<>();
        EventBridge.getInstance().addListener((name, map) -> got.add(name + map));
        EventBridge.getInstance().dispatchEvent("pay", new HashMap<>());
        // Each name in the submitted list is dispatched as its own event with an empty map, in
        // list order.
        EventBridge.getInstance().submitList(new ArrayList<>(asList("a", "b")));
        assertEquals(asList("pay{}", "a{}", "b{}"), got);
        // the settings' key prefix is a hidden string (empty at run time)
        PrefStore.putInt("bridge_int", 5);
        assertEquals(5, EventBridge.getInstance().getIntSetting("bridge_int"));
        // A missing long setting reads as -1.
        assertEquals(-1, EventBridge.getInstance().getLongSetting("bridge_none"));
    }

    @Test
    public void trackedEventsCountAndReachTheListener() {
        Robolectric.buildActivity(MyMainActivity.class).setup();
        List<String> got = new ArrayList<>();
        Action.getInstance().setListener((layout, entry) -> got.add(layout + entry));
        // the tracked event's name and keys are hidden strings (empty at run time)
        HashMap<String, String> entry = new HashMap<>();
        entry.put("", "boss");
        // Counts are compared against this starting value rather than zero, so a count already
        // stored does not break the assert.
        int before = PrefStore.getInt("boss", 0);
        EventBridge.getInstance().dispatchEvent("", entry);
        // both counters (by entry and by layout) are stored under that key
        assertEquals(before + 2, PrefStore.getInt("boss", 0));
        // No layout list is set yet, so the listener gets nothing even though the counters moved.
        assertEquals(0, got.size());
        Action.getInstance().setLayouts(new ArrayList<>(asList("")));
        EventBridge.getInstance().dispatchEvent("other", entry);
        // A different event name leaves the counters unchanged.
        assertEquals(before + 2, PrefStore.getInt("boss", 0));
        EventBridge.getInstance().dispatchEvent("", entry);
        // Once the layout list is set, the same event reaches the listener as the layout name
        // joined with the entry map.
        assertEquals(asList("{=boss}"), got);
    }
}
