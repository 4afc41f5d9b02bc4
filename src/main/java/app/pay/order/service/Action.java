package app.pay.order.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.pay.core.util.lifecycle.order.AdManager2;

/*
 * Forwards application and activity lifecycle callbacks to PayManager.
 * */
@ServiceImpl
public class Action implements AdManager2 {
    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void prepare() {
        PayManager.getInstance();
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void activityOnPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void activityOnResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void applicationOnCreate(Application app) {
        PayManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }
}
