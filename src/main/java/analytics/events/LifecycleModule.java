/*
 * Abstract base for pluggable modules that get activity lifecycle callbacks, location updates,
 * tags and custom event logging. A module reports through isEnabled whether it applies for a given
 * Context. Subclasses must implement every method except logEvent.
 */
package analytics.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class LifecycleModule {
    public LifecycleModule() {
    }

    public abstract boolean isEnabled(Context context) ;

    public abstract void setTag(Context context, String tag);

    public abstract void onLocationChanged(double latitude, double longitude, int accuracy);

    public abstract void activityOnStart(Activity activity) ;

    public abstract void activityOnResume(Activity activity) ;

    public abstract void activityOnDestroy(Activity activity) ;

    public abstract void activityOnStop(Activity activity) ;

    public abstract void activityOnResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void trackCustomEvent(double firstValue, String label, int firstCount, double secondValue, int secondCount);

    public abstract void logEventWithValue(Context context, String eventName, String value);

    /**
     * The default body does nothing, so subclasses override it only when they need it.
     */
    public void logEvent(Context context, String eventName, HashMap<String, String> params){ }

    public abstract void logEventWithParams(Context context, String eventName, HashMap<String, String> params);

}
