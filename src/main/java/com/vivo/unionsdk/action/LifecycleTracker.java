/*
 * Listens to activity lifecycle events and keeps the AccountManager's current activity and a
 * per-class active flag up to date. It clears that state when an activity is destroyed.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Tracks the web-login path's foreground activity and which activities are active.
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final AccountManager manager;

    public LifecycleTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setCurrentActivity(manager, activity);
        // Entries are keyed by canonical class name, so two instances of one class share an entry.
        // Resume marks it true and pause marks it false.
        AccountManager.getActivityStates(manager).put(activity.getClass().getCanonicalName(), true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountManager.getActivityStates(manager).put(activity.getClass().getCanonicalName(), false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getCanonicalName();
        // The current activity is cleared only when it is this very instance, so destroying a
        // background activity keeps the foreground one.
        if (AccountManager.getCurrentActivity(manager) == activity) {
            AccountManager.setCurrentActivity(manager, null);
        }
        AccountManager.getActivityStates(manager).remove(name);
        if (AccountManager.getCallbacks(manager) != null) {
            AccountManager.getCallbacks(manager).remove(name);
        }
        // Reset on every destroy, whichever activity it was.
        AccountManager.setLoginInProgress(manager, false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
