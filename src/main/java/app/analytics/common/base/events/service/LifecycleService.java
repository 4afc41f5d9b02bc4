package app.analytics.common.base.events.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The analytics lifecycle service: told of the app's and the activities' lifecycle. */
public interface LifecycleService {
    void init(Context base);

    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    void warmUp();

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}
