/*
 * Wraps an analytics LifecycleModule as a result-handling plugin: init asks the module whether it
 * is on, and resume, destroy and activity results are forwarded only when it is.
 */
package sdk.core.common.ads.plugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import analytics.events.LifecycleModule;

/** An analytics module (LifecycleModule) in a plugin slot. */
public class ModulePlugin implements ActivityResultHandler {
    public final LifecycleModule module;
    /**
     * False until init runs, so events before init are dropped; each init sets it again.
     */
    public boolean enabled;

    public ModulePlugin(LifecycleModule module) {
        this.module = module;
    }

    @Override
    public void init(Context context) {
        enabled = module.isEnabled(context);
    }

    @Override
    public void onResume(Activity activity) {
        if (enabled) module.activityOnResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (enabled) module.activityOnDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (enabled) module.activityOnResult(activity, requestCode, resultCode, data);
    }
}
