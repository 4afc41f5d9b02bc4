package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import analytics.events.tracking.Action;
import app.analytics.common.common.app.AppConfig;

/** The analytics hub behind the lifecycle service: sets up the module registry and hands the lifecycle on. */
public class AdBridge {
    private static final AdBridge INSTANCE = new AdBridge();

    public Application application;
    // activities resumed and not yet paused: the app is in the foreground while there is one
    public int resumed;

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        AppConfig.getInstance().init(application);
        ModuleManager.getInstance().warmUp();
    }

    // starts the event hub; the tracking counters listen to the events
    public void init() {
        ModuleManager.getInstance().init();
        EventBridge.getInstance().addListener(Action.getInstance()::dispatch);
    }

    public void activityOnCreate(Activity activity) {
        ModuleManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        if (resumed++ == 0) {
            ModuleManager.getInstance().onAppForeground();
        }
    }

    public void activityOnPause(Activity activity) {
        if (resumed > 0 && --resumed == 0) {
            ModuleManager.getInstance().onAppBackground();
        }
    }

    public void activityOnDestroy(Activity activity) {
    }
}
