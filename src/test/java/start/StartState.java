/*
 * reset puts the program's statics back to their unset values, and Recorder is a test plugin that
 * logs what it is told as strings. StartRunner calls reset through the sandbox's class loader
 * before each test's Application is created, so the bootstrap starts with its once-only flags
 * false and the plugin slots empty. Recorder implements ActivityResultHook, so the same object
 * fits any slot whose type it matches.
 */
package start;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import celb.work.SKUPlayerAcitvity;
import com.yyxx.buin.activity.MyMainActivity;
import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.adapter.ActivityResultHook;
import sdk.core.common.common.ads.SdkBootstrap;

/** The program's static state, cleared per test; and a plugin that records what it is told. */
public class StartState {
    /**
     * This runs inside the Robolectric sandbox, so it clears the same class copies the test uses.
     * It has to run before the Application is created, or the bootstrap would see the last test's
     * flags.
     */
    public static void reset() throws Exception {
        SdkBootstrap.ready = false;
        SdkBootstrap.multidexInstalled = false;
        SdkBootstrap.initialized = false;
        // AdState clears the vivo mediation singletons through reflection.
        AdState.reset();
        SdkBootstrap.adCache = null;
        SdkBootstrap.loadCount = null;
        SdkBootstrap.adShowing = null;
        PluginSlots.primaryPlugin = null;
        PluginSlots.configuredPlugin = null;
        PluginSlots.mainProcessPlugin = null;
        PluginSlots.secondaryPlugin = null;
        PluginSlots.deferredPlugin = null;
        PluginSlots.resultHandler = null;
        PluginSlots.resultHook = null;
        PluginSlots.taskRunner = null;
        // gameapi's handler and callbacks are nulled so the launcher builds them again, and a test
        // reading AdMediator.handler sees the one made for that test.
        gameapi.AdMediator.handler = null;
        gameapi.AdMediator.application = null;
        gameapi.AdMediator.entries = null;
        gameapi.AdMediator.loadCount = null;
        SKUPlayerAcitvity.sInstance = null;
        MyMainActivity.MusicSwIcon = null;
        // The pay part and the screens are cleared last, each by its own reset.
        PayState.reset();
        screens.ScreenState.reset();
    }

    public static class Recorder implements ActivityResultHook {
        public final List<String> calls = new ArrayList<>();

        /**
         * Each entry is the call name plus the activity's simple class name, for example "create
         * GameActivity", which is the form the lifecycle tests compare against.
         */
        private void add(String call, Activity activity) {
            calls.add(call + " " + activity.getClass().getSimpleName());
        }

        @Override public void onCreate(Activity activity) { add("create", activity); }
        @Override public void onResume(Activity activity) { add("resume", activity); }
        @Override public void onPause(Activity activity) { add("pause", activity); }
        @Override public void onDestroy(Activity activity) { add("destroy", activity); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            add("result " + requestCode + "/" + resultCode, activity);
        }
        /**
         * onNewIntent has no activity, so it logs the intent's action instead, for example
         * "newIntent pay.back".
         */
        @Override public void onNewIntent(Intent intent) { calls.add("newIntent " + intent.getAction()); }
    }
}
