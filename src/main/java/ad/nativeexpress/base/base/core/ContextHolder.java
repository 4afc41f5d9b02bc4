package ad.nativeexpress.base.base.core;

import ad.nativeexpress.util.app.lifecycle.ActivityTracker;

/** The app the ad agents run in: the adapter plugin's tracker under the native agent's name. */
public class ContextHolder {
    public static ActivityTracker getContext() {
        return ActivityTracker.getContext();
    }
}
