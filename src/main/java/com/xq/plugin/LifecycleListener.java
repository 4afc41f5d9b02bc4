/*
 * Defines the base that plugin agents extend. Abstract methods cover setup, readiness, type,
 * activity results, permission results, data callbacks and the two ModuleRegistry accessors, which
 * every concrete subclass must implement. Every other hook is an empty or constant default that
 * subclasses override as needed, and the activity hooks take the Activity and its lifecycle data
 * but do nothing unless overridden.
 */
package com.xq.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.module.startup.ConfigListener;
import sdk.module.startup.ModuleRegistry;

public abstract class LifecycleListener {
    public abstract void initialize();

    /** Reads the agent's own settings; the agent is ready (and joins AgentManager) once onLoaded runs. */
    public void loadConfig(Context paramContext, Runnable onLoaded) {
        // The default finishes loading at once, running onLoaded synchronously on the caller's
        // thread before returning; a null callback throws NullPointerException.
        onLoaded.run();
    }

    public void updateUserInfo(ConfigListener paramConfigListener) {}

    public void share(HashMap<String, String> paramHashMap, ConfigListener paramConfigListener) {}

    /**
     * Reports not logged in unless a subclass overrides this.
     */
    public boolean isLogined() {
        return false;
    }

    /**
     * The default drops the runnable without running it, so work passed here runs only in
     * subclasses that override this method.
     */
    public void runOnMainThread(Context paramContext, Runnable paramRunnable) {}

    public void reportEvent(String paramString1, String paramString2, ConfigListener paramConfigListener) {}

    public void onConfigUpdate(HashMap<String, String> paramHashMap) {}

    public void onProgress(int paramInt, ConfigListener paramConfigListener) {}

    public void onInfoReceived(HashMap<String, String> paramHashMap, ConfigListener paramConfigListener) {}

    public void onReset() {}

    public void notifyPair(String paramString1, String paramString2) {}

    public void onActivityPreCreate(Activity paramActivity) {}

    public void onActivityCreated(Activity paramActivity, Bundle paramBundle) {}

    public void onActivityConfigurationChanged(Activity paramActivity, Configuration paramConfiguration) {}

    public void onActivityStart(Activity paramActivity) {}

    public void onActivityResumed(Activity paramActivity) {}

    public void onActivityPause(Activity paramActivity) {}

    public void onActivityWindowFocus(Activity paramActivity) {}

    public void onActivityStop(Activity paramActivity) {}

    public void onActivityDestroyed(Activity paramActivity) {}

    public void onActivityBackPressed(Activity paramActivity) {}

    /**
     * Abstract, unlike the activity hooks above, so every concrete agent must handle activity
     * results itself.
     */
    public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

    public void onActivityNewIntent(Activity paramActivity, Intent paramIntent) {}

    public abstract void onPermissionsResult(int paramInt, String[] paramArrayOfString, String paramString1, String paramString2, ConfigListener paramConfigListener);

    public abstract int getType();

    public abstract boolean isReady();

    public abstract void onPrepare(ConfigListener paramConfigListener);

    public abstract void onDataReady(ConfigListener paramConfigListener);

    public abstract void onDataLoaded(HashMap<String, String> paramHashMap, ConfigListener paramConfigListener);

    public abstract void onStateChanged(ConfigListener paramConfigListener, int paramInt);

    public abstract boolean isEnabled();

    public abstract boolean canHandle();

    /**
     * Returns a boxed false, never null, unless overridden.
     */
    public Boolean isSupported() {
        return Boolean.valueOf(false);
    }

    public abstract ModuleRegistry getConfig();

    public abstract ModuleRegistry getSettings();
}
