/*
 * Lifecycle service, marked @ServiceImpl, that forwards each callback it implements to the
 * AdBridge singleton with the same arguments. It keeps no state of its own, so call order and
 * behaviour are set entirely by AdBridge.
 */
package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.common.base.events.service.LifecycleService;

@ServiceImpl
public class PayManager implements LifecycleService {

    @Override
    public void init(Context base) {
        AdBridge.getInstance().init();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AdBridge.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AdBridge.getInstance().applicationOnCreate(application);
    }

    @Override
    public void warmUp() {
        // Only calls AdBridge.getInstance() and discards the result, so whatever warming happens
        // comes from that call alone.
        AdBridge.getInstance();
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdBridge.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdBridge.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AdBridge.getInstance().activityOnDestroy(activity);
    }
}
