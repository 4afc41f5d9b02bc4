package ad.nativeexpress.util.app.lifecycle;

import android.app.Activity;
import android.app.Application;

/** The app and the game's current activity, as the ad adapter plugin is told them by the bootstrap. */
public class ActivityTracker {
    private static final ActivityTracker CONTEXT = new ActivityTracker();

    private Application application;
    private Activity activity;

    public static ActivityTracker getContext() {
        return CONTEXT;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (application == null && activity != null) {
            application = activity.getApplication();
        }
    }
}
