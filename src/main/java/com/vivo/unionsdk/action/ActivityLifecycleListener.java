/*
 * Relays Android activity lifecycle events into SdkManager state: the current activity, a
 * login-pending flag, the set of live activities and account callbacks keyed by class name. A
 * resume sets the current activity and raises the flag only when ActivityFilter accepts the
 * activity's canonical class name. Every other callback lowers the flag. Pause, stop and destroy
 * each forward to SdkManager.onActivityStopped, with code 200 for pause and 0 for the other two.
 * Destroy also removes the activity from the manager's collections and schedules an
 * ActivityCleanupTask on the main handler after 200 ms.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.Logger;

import stringcrypt.runtime.core.codec.impl.AdMediator;
import stringcrypt.runtime.core.codec.impl.StringDecoder3;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final SdkManager manager;

    public ActivityLifecycleListener(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d(StringDecoder3.decode(new byte[0], 32), AdMediator.timer(new byte[0], 225) + activity.getClass().getCanonicalName());
        // The filter uses the canonical class name, the same key that onActivityDestroyed uses to
        // remove account callbacks.
        if (ActivityFilter.accepts(activity.getClass().getCanonicalName())) {
            SdkManager.setCurrentActivity(this.manager, activity);
            // The flag stays true only until the next lifecycle callback of any activity, because
            // every other method here resets it to false.
            SdkManager.setLoginPending(this.manager, true);
            SdkManager.onActivityStarted(this.manager, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkManager.setLoginPending(this.manager, false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkManager.setLoginPending(this.manager, false);
        SdkManager.onActivityStopped(this.manager, activity, 200, AdMediator.timer(new byte[0], 154));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkManager.setLoginPending(this.manager, false);
        SdkManager.onActivityStopped(this.manager, activity, 0, StringDecoder3.decode(new byte[0], 251));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkManager.setLoginPending(this.manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkManager.setLoginPending(this.manager, false);
        // Clear the reference only when the destroyed activity is the current one, so destroying a
        // background activity keeps a newer foreground one.
        if (SdkManager.getCurrentActivity(this.manager) == activity) {
            SdkManager.setCurrentActivity(this.manager, null);
        }
        SdkManager.onActivityStopped(this.manager, activity, 0, AdMediator.timer(new byte[0], 81));
        // The entry is keyed by canonical class name, so destroying one instance removes the entry
        // shared by every instance of that class.
        if (SdkManager.getAccountCallbacks(this.manager) != null) {
            SdkManager.getAccountCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
        }
        SdkManager.getAccountListeners(this.manager).remove(activity);
        // The cleanup task receives this listener, not the activity, and runs 200 ms after the
        // removals above.
        SdkManager.getMainHandler(this.manager).postDelayed(new ActivityCleanupTask(this), 200);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkManager.setLoginPending(this.manager, false);
        SdkManager.getAccountListeners(this.manager).add(activity);
        // The assist view is started only for app types 0 and 1 and only while its manager reports
        // it enabled, and this check repeats on every activity creation.
        if ((SdkManager.getAppType(this.manager) == 0 || SdkManager.getAppType(this.manager) == 1) && SdkManager.getAssistViewManager(this.manager).isEnabled()) {
            SdkManager.getAssistViewManager(this.manager).start();
        }
    }
}
