/*
 * Drives the plugins in PluginSlots through the app's life in three guarded stages.
 * attachBaseContext runs once: it installs MultiDex, lets AppHooks fill the slots from the plugin
 * config, releases them and then attaches them. initApp runs once: it preloads the plugins, loads
 * the activity exclude list and registers activity callbacks. onReady runs once: it stores the
 * init config, initialises the plugins and starts the ads, either directly or when the task runner
 * calls back. Activity events reach the plugins only after onReady and only for activities that
 * are not excluded; an activity resumed earlier is kept and replayed.
 */
package sdk.core.common.common.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.stats.StatsReporter;
import app.cache.worker.store.prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.common.ads.ads.StringCipher;
import sdk.common.common.ads.ads.StringDecoder;
import sdk.core.common.ads.adapter.AdSdk;
import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.AppHooks;
import sdk.core.common.ads.plugin.adapter.ActivityResultHandler;
import sdk.core.common.ads.plugin.adapter.ActivityResultHook;
import sdk.core.common.ads.plugin.sdk.Action;
import sdk.core.common.ads.util.ConfigReader;
import sdk.core.common.ads.util.Logger;
import sdk.core.common.ads.util.NetworkChecker;

public final class SdkBootstrap {
    /**
     * Set by onReady; until then activity events are not forwarded, and onResume only records the
     * activity.
     */
    public static boolean ready;

    /**
     * Guards attachBaseContext so that its work runs once per process.
     */
    public static boolean multidexInstalled;

    /**
     * Guards initApp so that preloading and callback registration happen once.
     */
    public static boolean initialized;

    /**
     * The config given to onReady; while it is null, initAds skips configuredPlugin.
     */
    public static InitConfig adCache;

    // Activity resumed before the SDK was ready; replayed once it is.
    public static Activity loadCount;

    // Activity names for which lifecycle events are not forwarded.
    public static JSONArray adShowing;

    /**
     * Reads the exclude list into adShowing from a JSON asset; a parse failure, or a value that is
     * not an array, is printed and leaves adShowing unchanged (null at first), and then no
     * activity is excluded.
     */
    public static void loadConfig(Context activity) {
        String config = ConfigReader.getConfig(StringCipher.decrypt(new byte[]{}, 70), activity);
        try {
            JSONObject obj = new JSONObject(config);
            if (obj.has(StringDecoder.decode(new byte[]{}, 38))) {
                adShowing = obj.getJSONArray(StringCipher.decrypt(new byte[]{}, 184));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs a line and has StatsReporter read its enabled state; the context is not used.
     */
    public static void initStats(Context app) {
        Logger.log(StringCipher.decrypt(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 19));
        StatsReporter.readEnabled();
    }

    /**
     * Order: SdkCore, prefs and pay channels first, then primaryPlugin preloads in every process,
     * configuredPlugin and mainProcessPlugin only in the main process, and the result plugins,
     * secondaryPlugin and taskRunner in every process.
     */
    public static void initApp(Application app) {
        if (initialized) return;
        initialized = true;
        String s = StringCipher.decrypt(new byte[]{}, 250) + app;
        Logger.put(StringCipher.decrypt(new byte[]{}, 136), s);
        SdkCore.instance().applicationOnCreate(app);
        PrefStore.init(app);
        // This relies on attachBaseContext having already run AppHooks.initApp, which sets the pay
        // channel list.
        AppHooks.attachHook.addPayChannels();
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.preload(app);
        }
        if (NetworkChecker.isMainProcess(app)) {
            if (PluginSlots.configuredPlugin != null) {
                PluginSlots.configuredPlugin.preload(app);
            }
            if (PluginSlots.mainProcessPlugin != null) {
                PluginSlots.mainProcessPlugin.preload(app);
            }
            // Pay type 1 marks that the main process got this far; attachBaseContext set it to 0
            // earlier.
            PayManager.setPayType(1);
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.preload(app);
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.preload(app);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.preload(app);
        }
        if (PluginSlots.taskRunner != null) {
            PluginSlots.taskRunner.preload(app);
        }
        // The exclude list is loaded before the callbacks are registered, so it is in place for
        // the first forwarded event.
        loadConfig(app);
        // Create, resume, pause and destroy go to the static handlers below, which check ready and
        // the exclude list; start, stop and saved state are ignored.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onActivityCreate(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SdkBootstrap.onActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SdkBootstrap.onActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkBootstrap.onResume(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * Releases the seven Plugin slots; taskRunner is not a Plugin and is not released.
     */
    public static void releaseAll() {
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.release();
        }
        if (PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.release();
        }
        if (PluginSlots.mainProcessPlugin != null) {
            PluginSlots.mainProcessPlugin.release();
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.release();
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.release();
        }
        if (PluginSlots.deferredPlugin != null) {
            PluginSlots.deferredPlugin.release();
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.release();
        }
    }

    /**
     * The hook gets the result before the handler; an empty slot is skipped.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ActivityResultHook result = PluginSlots.resultHook;
        if (result != null) {
            result.onActivityResult(activity, requestCode, resultCode, intent);
        }

        ActivityResultHandler runner = PluginSlots.resultHandler;
        if (runner != null) {
            runner.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * Only resultHook gets new intents; the activity argument is not used.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        ActivityResultHook hook = PluginSlots.resultHook;
        if (hook != null) {
            hook.onNewIntent(intent);
        }
    }

    /**
     * Marks SdkCore allowed, then initialises configuredPlugin only when onReady got a config with
     * ads on, and initialises mainProcessPlugin whenever its slot is filled, in any process.
     */
    public static void initAds(Context context) {
        SdkCore.instance().setAllowed(true);
        initStats(context);
        if (adCache != null && adCache.isEnabled() && PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.init(context);
        }
        if (PluginSlots.mainProcessPlugin != null) {
            PluginSlots.mainProcessPlugin.init(context);
        }
    }

    public static void onReady(Context context, InitConfig cache) {
        if (ready) return;
        adCache = cache;
        // ready is set before any plugin's init, so activity events raised during init are
        // forwarded instead of being stored.
        ready = true;
        if (cache != null) {
            // For a config with payType 2, AdSdk and SdkCore both get 2; with a null config
            // neither one is set.
            AdSdk.getInstance().setPayType(cache.getPayType());
            SdkCore.instance().setDefaultPayType(cache.getPayType());
        }
        if (loadCount != null) {
            SdkCore.instance().setLoadActivity(loadCount);
        }
        SdkCore.instance().init();
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.init(context);
        }
        if (PluginSlots.taskRunner != null) {
            // The remaining ad setup runs once the task runner calls back.
            PluginSlots.taskRunner.execute(new Action() {
                @Override
                public void run() {
                    startInit(context);
                }
            });
            PluginSlots.taskRunner.init(context);
        } else {
            initAds(context);
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.init(context);
        }
        if (PluginSlots.deferredPlugin != null) {
            PluginSlots.deferredPlugin.init(context);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.init(context);
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.init(context);
        }
        // Replays create and then resume for the activity that resumed before ready, and both go
        // through the exclude check; clearing it keeps it from being held on to.
        if (loadCount != null) {
            onActivityCreate(loadCount);
            onResume(loadCount);
            loadCount = null;
        }
    }

    // Returns false when the activity name and a listed name contain one another.
    public static boolean isAllowedActivity(String activity) {
        String s = StringDecoder.decode(new byte[]{}, 18) + activity;
        String name0 = activity;
        Logger.log(StringCipher.decrypt(new byte[]{}, 34), s);
        if (!TextUtils.isEmpty(activity) && adShowing != null) {
            for (int i = 0; i < adShowing.length(); i++) {
                try {
                    name0 = name0.toLowerCase();
                    String name = adShowing.getString(i).toLowerCase();
                    if (TextUtils.isEmpty(name)) continue;
                    // Matching ignores case and works both ways: "ui.SplashActivity" against the
                    // entry "splash" becomes "ui.splashactivity", which contains "splash", so the
                    // activity is excluded. An entry such as "ui.splashactivity.x", which contains
                    // the name, also excludes it. Empty entries are skipped, and an empty name is
                    // never excluded.
                    if (name0.contains(name) || name.contains(name0)) {
                        Logger.log(StringCipher.decrypt(new byte[]{}, 5), StringCipher.decrypt(new byte[]{}, 51) + name0);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        String x = StringCipher.decrypt(new byte[]{}, 163) + name0;
        Logger.log(StringDecoder.decode(new byte[]{}, 19), x);
        return true;
    }

    /**
     * The task runner's action comes here to run initAds.
     */
    public static void startInit(final Context context) {
        initAds(context);
    }

    public static void attachBaseContext(final Application activity, final Context context) {
        if (multidexInstalled) return;
        multidexInstalled = true;
        // MultiDex is installed first so that classes in secondary dex files can load in the steps
        // after it.
        MultiDex.install(context);
        SdkCore.instance().applicationAttachBaseContext(activity, context);
        AppHooks.attachHook.initApp(activity);
        // Runs right after AppHooks fills the slots, so each plugin gets release before its first
        // attach.
        releaseAll();
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.attach(activity, context);
        }
        // configuredPlugin, mainProcessPlugin and resultHandler attach only in the main process,
        // where the pay type is set to 0; primaryPlugin, resultHook and secondaryPlugin attach in
        // every process, and deferredPlugin and taskRunner get no attach.
        if (NetworkChecker.isMainProcess(activity)) {
            if (PluginSlots.configuredPlugin != null) {
                PluginSlots.configuredPlugin.attach(activity, context);
            }
            if (PluginSlots.mainProcessPlugin != null) {
                PluginSlots.mainProcessPlugin.attach(activity, context);
            }
            if (PluginSlots.resultHandler != null) {
                PluginSlots.resultHandler.attach(activity, context);
            }
            PayManager.setPayType(0);
        }

        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.attach(activity, context);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.attach(activity, context);
        }
    }

    public static void onResume(Activity activity) {
        // Before ready, only the latest activity is kept, since each resume overwrites the one
        // before it, and onReady replays it.
        if (!ready) {
            loadCount = activity;
            return;
        }
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        // SdkCore first, then the seven Plugin slots in a fixed order; taskRunner gets no activity
        // events.
        SdkCore.instance().activityOnResume(activity);
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.onResume(activity);
        }
        if (PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.onResume(activity);
        }
        if (PluginSlots.mainProcessPlugin != null) {
            PluginSlots.mainProcessPlugin.onResume(activity);
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.onResume(activity);
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.onResume(activity);
        }
        if (PluginSlots.deferredPlugin != null) {
            PluginSlots.deferredPlugin.onResume(activity);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.onResume(activity);
        }
    }

    /**
     * onStart, onStop and onDestroy do nothing; the registered callbacks send destroy to
     * onActivityDestroyed instead.
     */
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityCreate(Activity activity) {
        // Also reached from onReady's replay, which happens after ready is set.
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        SdkCore.instance().activityOnCreate(activity);
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.onCreate(activity);
        }
        if (PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.onCreate(activity);
        }
        if (PluginSlots.mainProcessPlugin != null) {
            PluginSlots.mainProcessPlugin.onCreate(activity);
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.onCreate(activity);
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.onCreate(activity);
        }
        if (PluginSlots.deferredPlugin != null) {
            PluginSlots.deferredPlugin.onCreate(activity);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.onCreate(activity);
        }
    }

    public static void onActivityPaused(Activity activity) {
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        // Pause reaches SdkCore and the same seven slots, in the same order as resume.
        SdkCore.instance().activityOnPause(activity);
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.onPause(activity);
        }
        if (PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.onPause(activity);
        }
        if (PluginSlots.mainProcessPlugin != null) {
            PluginSlots.mainProcessPlugin.onPause(activity);
        }
        if (PluginSlots.resultHandler != null) {
            PluginSlots.resultHandler.onPause(activity);
        }
        if (PluginSlots.resultHook != null) {
            PluginSlots.resultHook.onPause(activity);
        }
        if (PluginSlots.deferredPlugin != null) {
            PluginSlots.deferredPlugin.onPause(activity);
        }
        if (PluginSlots.secondaryPlugin != null) {
            PluginSlots.secondaryPlugin.onPause(activity);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        // Destroy reaches only primaryPlugin and configuredPlugin, and SdkCore gets no destroy
        // call here.
        if (PluginSlots.primaryPlugin != null) {
            PluginSlots.primaryPlugin.onDestroy(activity);
        }
        if (PluginSlots.configuredPlugin != null) {
            PluginSlots.configuredPlugin.onDestroy(activity);
        }
    }
}
