package ad.nativeexpress.core.base;

import android.app.Activity;

import ad.nativeexpress.util.app.lifecycle.ActivityTracker;

/** The game's current activity, as the adapter plugin tracks it. */
public class ActivityHolder {
    public static Activity getActivity() {
        return ActivityTracker.getContext().getActivity();
    }
}
