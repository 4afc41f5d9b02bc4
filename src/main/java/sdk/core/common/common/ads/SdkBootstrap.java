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
import sdk.core.common.ads.plugin.AdRegistry;
import sdk.core.common.ads.plugin.AppHooks;
import sdk.core.common.ads.plugin.adapter.ActivityResultHandler;
import sdk.core.common.ads.plugin.adapter.ActivityResultHook;
import sdk.core.common.ads.plugin.sdk.Action;
import sdk.core.common.ads.util.ConfigReader;
import sdk.core.common.ads.util.Logger;
import sdk.core.common.ads.util.NetworkChecker;

public final class SdkBootstrap {
    public static boolean ready;

    public static boolean multidexInstalled;

    public static boolean initialized;

    public static InitConfig adCache;

    // Activity resumed before the SDK was ready; replayed once it is.
    public static Activity loadCount;

    // Activity names for which lifecycle events are not forwarded.
    public static JSONArray adShowing;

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

    public static void initStats(Context app) {
        Logger.log(StringCipher.decrypt(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 19));
        StatsReporter.readEnabled();
    }

    public static void initApp(Application app) {
        if (initialized) return;
        initialized = true;
        String s = StringCipher.decrypt(new byte[]{}, 250) + app;
        Logger.put(StringCipher.decrypt(new byte[]{}, 136), s);
        SdkCore.instance().applicationOnCreate(app);
        PrefStore.init(app);
        AppHooks.attachHook.addPayChannels();
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.preload(app);
        }
        if (NetworkChecker.isMainProcess(app)) {
            if (AdRegistry.configuredPlugin != null) {
                AdRegistry.configuredPlugin.preload(app);
            }
            if (AdRegistry.mainProcessPlugin != null) {
                AdRegistry.mainProcessPlugin.preload(app);
            }
            PayManager.setPayType(1);
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.preload(app);
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.preload(app);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.preload(app);
        }
        if (AdRegistry.taskRunner != null) {
            AdRegistry.taskRunner.preload(app);
        }
        loadConfig(app);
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

    public static void releaseAll() {
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.release();
        }
        if (AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.release();
        }
        if (AdRegistry.mainProcessPlugin != null) {
            AdRegistry.mainProcessPlugin.release();
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.release();
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.release();
        }
        if (AdRegistry.deferredPlugin != null) {
            AdRegistry.deferredPlugin.release();
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.release();
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ActivityResultHook result = AdRegistry.resultHook;
        if (result != null) {
            result.onActivityResult(activity, requestCode, resultCode, intent);
        }

        ActivityResultHandler runner = AdRegistry.resultHandler;
        if (runner != null) {
            runner.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        ActivityResultHook hook = AdRegistry.resultHook;
        if (hook != null) {
            hook.onNewIntent(intent);
        }
    }

    public static void initAds(Context context) {
        SdkCore.instance().setAllowed(true);
        initStats(context);
        if (adCache != null && adCache.isEnabled() && AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.init(context);
        }
        if (AdRegistry.mainProcessPlugin != null) {
            AdRegistry.mainProcessPlugin.init(context);
        }
    }

    public static void onReady(Context context, InitConfig cache) {
        if (ready) return;
        adCache = cache;
        ready = true;
        if (cache != null) {
            AdSdk.getInstance().setPayType(cache.getPayType());
            SdkCore.instance().setDefaultPayType(cache.getPayType());
        }
        if (loadCount != null) {
            SdkCore.instance().setLoadActivity(loadCount);
        }
        SdkCore.instance().init();
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.init(context);
        }
        if (AdRegistry.taskRunner != null) {
            // The remaining ad setup runs once the task runner calls back.
            AdRegistry.taskRunner.execute(new Action() {
                @Override
                public void run() {
                    startInit(context);
                }
            });
            AdRegistry.taskRunner.init(context);
        } else {
            initAds(context);
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.init(context);
        }
        if (AdRegistry.deferredPlugin != null) {
            AdRegistry.deferredPlugin.init(context);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.init(context);
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.init(context);
        }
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

    public static void startInit(final Context context) {
        initAds(context);
    }

    public static void attachBaseContext(final Application activity, final Context context) {
        if (multidexInstalled) return;
        multidexInstalled = true;
        MultiDex.install(context);
        SdkCore.instance().applicationAttachBaseContext(activity, context);
        AppHooks.attachHook.initApp(activity);
        releaseAll();
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.attach(activity, context);
        }
        if (NetworkChecker.isMainProcess(activity)) {
            if (AdRegistry.configuredPlugin != null) {
                AdRegistry.configuredPlugin.attach(activity, context);
            }
            if (AdRegistry.mainProcessPlugin != null) {
                AdRegistry.mainProcessPlugin.attach(activity, context);
            }
            if (AdRegistry.resultHandler != null) {
                AdRegistry.resultHandler.attach(activity, context);
            }
            PayManager.setPayType(0);
        }

        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.attach(activity, context);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.attach(activity, context);
        }
    }

    public static void onResume(Activity activity) {
        if (!ready) {
            loadCount = activity;
            return;
        }
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        SdkCore.instance().activityOnResume(activity);
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.onResume(activity);
        }
        if (AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.onResume(activity);
        }
        if (AdRegistry.mainProcessPlugin != null) {
            AdRegistry.mainProcessPlugin.onResume(activity);
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.onResume(activity);
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.onResume(activity);
        }
        if (AdRegistry.deferredPlugin != null) {
            AdRegistry.deferredPlugin.onResume(activity);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.onResume(activity);
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityCreate(Activity activity) {
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        SdkCore.instance().activityOnCreate(activity);
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.onCreate(activity);
        }
        if (AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.onCreate(activity);
        }
        if (AdRegistry.mainProcessPlugin != null) {
            AdRegistry.mainProcessPlugin.onCreate(activity);
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.onCreate(activity);
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.onCreate(activity);
        }
        if (AdRegistry.deferredPlugin != null) {
            AdRegistry.deferredPlugin.onCreate(activity);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.onCreate(activity);
        }
    }

    public static void onActivityPaused(Activity activity) {
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        SdkCore.instance().activityOnPause(activity);
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.onPause(activity);
        }
        if (AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.onPause(activity);
        }
        if (AdRegistry.mainProcessPlugin != null) {
            AdRegistry.mainProcessPlugin.onPause(activity);
        }
        if (AdRegistry.resultHandler != null) {
            AdRegistry.resultHandler.onPause(activity);
        }
        if (AdRegistry.resultHook != null) {
            AdRegistry.resultHook.onPause(activity);
        }
        if (AdRegistry.deferredPlugin != null) {
            AdRegistry.deferredPlugin.onPause(activity);
        }
        if (AdRegistry.secondaryPlugin != null) {
            AdRegistry.secondaryPlugin.onPause(activity);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if (!ready || activity == null) return;
        if (!isAllowedActivity(activity.getLocalClassName()))
            return;
        if (AdRegistry.primaryPlugin != null) {
            AdRegistry.primaryPlugin.onDestroy(activity);
        }
        if (AdRegistry.configuredPlugin != null) {
            AdRegistry.configuredPlugin.onDestroy(activity);
        }
    }
}
