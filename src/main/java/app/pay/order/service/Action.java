/*
 * Routes host lifecycle callbacks into the AppPayManager singleton: each method fetches it through
 * getInstanceStatic and passes its arguments on unchanged. Action keeps no state of its own, so
 * the manager holds all state and sees calls in whatever order the host delivers them.
 */
package app.pay.order.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.pay.order.AppPayManager;
import app.pay.core.util.lifecycle.order.AppLifecycleModule;

/*
 * Forwards application and activity lifecycle callbacks to PayManager.
 * */
@ServiceImpl
public class Action implements AppLifecycleModule {
    @Override
    public void init(Context context) {
        // The manager receives the context here; the other callbacks pass none.
        AppPayManager.getInstanceStatic().init(context);
    }

    @Override
    public void prepare() {
        // The returned instance is discarded, so the call only obtains the singleton early and
        // gives it no context.
        AppPayManager.getInstanceStatic();
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppPayManager.getInstanceStatic().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        AppPayManager.getInstanceStatic().applicationAttachBaseContext(app, base);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AppPayManager.getInstanceStatic().activityOnPause(activity);
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        AppPayManager.getInstanceStatic().activityOnNewIntent(intent);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AppPayManager.getInstanceStatic().activityOnResume(activity);
    }

    @Override
    public void applicationOnCreate(Application app) {
        AppPayManager.getInstanceStatic().applicationOnCreate(app);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AppPayManager.getInstanceStatic().activityOnCreate(activity);
    }
}
