/*
 * Keeps app-wide account state in one lazily created instance: the application context, package
 * name and app type set once by init, account callbacks keyed by activity class name, and the
 * current account entry. init also registers a LifecycleTracker built on this instance, and the
 * static accessors let code outside the class read or change the current activity, callbacks,
 * activity-state map and login flag. notifyAccountChanged takes a login result, saves in default
 * shared preferences whether it succeeded, passes it to every registered callback and reports it
 * through ReportHelper. The reporting and preference steps use the context, so init must run
 * first.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import guard.strings.data.decoder.impl.AdMediator;
import guard.strings.data.decoder.impl.StringDecoder3;

public class AccountManager {
    private static AccountManager instance;
    private int appType;
    /**
     * Null until the first registerCallback. Because keys are canonical class names, a later
     * registration from the same activity class replaces the earlier callback.
     */
    private HashMap callbacks;
    private Context context;
    private Activity currentActivity = null;
    private PluginEntry accountInfo;
    private String packageName;
    /**
     * isAnyActivityActive treats any Boolean true value here as an active activity.
     */
    private HashMap activityStates = new HashMap();
    private boolean loginInProgress = false;

    public static Activity getCurrentActivity(AccountManager manager) {
        return manager.currentActivity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static synchronized AccountManager getInstance() {
        AccountManager accountManager;
        synchronized (AccountManager.class) {
            // Only the first call creates the instance; every later call returns that same object.
            if (instance == null) {
                instance = new AccountManager();
            }
            accountManager = instance;
        }
        return accountManager;
    }

    public static HashMap getActivityStates(AccountManager manager) {
        return manager.activityStates;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new LifecycleTracker(this));
    }

    public static boolean setLoginInProgress(AccountManager manager, boolean inProgress) {
        manager.loginInProgress = inProgress;
        return inProgress;
    }

    /**
     * The code picks the status entry: 0 gives one decoded value, 2 gives null, and any other code
     * gives a second value. The other two map entries are always the same. For example, a cancel
     * reported with code 1 takes the last branch.
     */
    private void reportLoginEvent(int i, String str, String token) {
        String status = null;
        if (i == 0) {
            status = AdMediator.decode(new byte[0], 108);
        } else if (i == 2) {
            status = null;
        } else {
            status = StringDecoder3.decode(new byte[0], 115);
        }
        HashMap hashMap = new HashMap();
        hashMap.put(AdMediator.decode(new byte[0], 107), AdMediator.decode(new byte[0], 13));
        hashMap.put(StringDecoder3.decode(new byte[0], 199), status);
        hashMap.put(StringDecoder3.decode(new byte[0], 77), AdMediator.decode(new byte[0], 222));
        ReportHelper.reportApp(hashMap, this.context, this.appType, this.packageName, str, token);
    }

    public PluginEntry getAccountInfo() {
        return this.accountInfo;
    }

    public boolean isAnyActivityActive() {
        // The literal true autoboxes to Boolean.TRUE, so only true values match. An empty map
        // gives false.
        return this.activityStates.containsValue(true);
    }

    public void notifyAccountChanged(int i, PluginEntry pluginEntry, int i2) {
        if (this.context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Success is stored only for code 0 with a non-null entry. commit writes synchronously
            // before the callbacks run.
            boolean z = i == 0 && pluginEntry != null;
            defaultSharedPreferences.edit().putBoolean(AdMediator.decode(new byte[0], 157), z).commit();
        }
        if (this.callbacks != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                VivoAccountCallback vivoAccountCallback = (VivoAccountCallback) entry.getValue();
                if (vivoAccountCallback != null) {
                    if (entry.getKey() != null && (entry.getKey() instanceof String)) {
                        String str = (String) entry.getKey();
                        Logger.i(AdMediator.decode(new byte[0], 93), AdMediator.decode(new byte[0], 25) + str);
                    }
                    Logger.i(StringDecoder3.decode(new byte[0], 123), StringDecoder3.decode(new byte[0], 128) + vivoAccountCallback.toString());
                    // Code 0 with an entry means login. Code 2 means logout and passes i2 on. Any
                    // other case, including code 0 with a null entry, becomes a cancel and is
                    // reported. For example, i=0 with a null entry reaches
                    // onVivoAccountLoginCancel and is reported under code 0's status.
                    if (i != 0 || pluginEntry == null) {
                        if (i == 2) {
                            vivoAccountCallback.onVivoAccountLogout(i2);
                        } else {
                            vivoAccountCallback.onVivoAccountLoginCancel();
                            reportLoginEvent(i, null, null);
                        }
                    } else {
                        vivoAccountCallback.onVivoAccountLogin(pluginEntry.getOpenId(), pluginEntry.getToken(), pluginEntry.getUserName());
                        reportLoginEvent(i, pluginEntry.getDisplayName(), pluginEntry.getToken());
                    }
                }
            }
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            // A null callback is still stored, and notifyAccountChanged skips null values.
            this.callbacks.put(activity.getClass().getCanonicalName(), vivoAccountCallback);
        }
    }

    public void openUrlInClient(Activity activity, String str, int i) {
        // Only http or https URLs are handled. Any other string returns without doing anything.
        if (URLUtil.isNetworkUrl(str)) {
            HashMap hashMap = new HashMap();
            hashMap.put(AdMediator.decode(new byte[0], 189), String.valueOf(1001));
            hashMap.put(StringDecoder3.decode(new byte[0], 54), str);
            hashMap.put(StringDecoder3.decode(new byte[0], 201), String.valueOf(i));
            // Prefer the tracked foreground activity; the package name always comes from the caller's activity.
            Activity target = activity;
            if (this.currentActivity != null) {
                target = this.currentActivity;
            }
            // activity must be non-null even when a current activity is tracked, because the
            // package name is read from it.
            JumpUtils.jumpToClientActivity(target, StringDecoder3.decode(new byte[0], 120), activity.getPackageName(), hashMap);
        }
    }

    public void init(Context context, String str, boolean z, VivoConfigInfo vivoConfigInfo) {
        // A second init logs an error and returns, so the first context, package name and app type
        // remain.
        if (this.context != null) {
            Logger.e(AdMediator.decode(new byte[0], 20), AdMediator.decode(new byte[0], 248));
            return;
        }
        this.context = context.getApplicationContext();
        this.packageName = this.context.getPackageName();
        this.appType = vivoConfigInfo.getAppType();
        Logger.d(AdMediator.decode(new byte[0], 121), AdMediator.decode(new byte[0], 174) + this.packageName + StringDecoder3.decode(new byte[0], 81) + this.appType);
        // The cast needs the application context to be an Application instance, or it throws
        // ClassCastException.
        registerLifecycle((Application) this.context);
    }

    public void reportAccountId(String str) {
        // Sends one argument, chosen by whether the id is null or empty.
        ReportHelper.reportArgs(this.context, AdMediator.decode(new byte[0], 5), new String[]{TextUtils.isEmpty(str) ? AdMediator.decode(new byte[0], 189) : StringDecoder3.decode(new byte[0], 85)});
    }

    public void setAccountInfo(PluginEntry pluginEntry) {
        this.accountInfo = pluginEntry;
    }
}
