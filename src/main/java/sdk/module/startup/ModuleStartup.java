package sdk.module.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fp.social.AgentManager;

import sdk.core.common.ads.plugin.Plugin;
import sdk.module.internal.internal.common.ModuleContext;

/** The bootstrap's plugin for the app's own modules: gives them the application context and the social agents the activity lifecycle. */
public class ModuleStartup implements Plugin {
    @Override
    public void attach(Application app, Context base) {
        ModuleContext.equalsKey().setContext(app);
    }

    @Override
    public void init(Context context) {
        AgentManager.getInstance().init();
    }

    @Override
    public void onCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }
}
