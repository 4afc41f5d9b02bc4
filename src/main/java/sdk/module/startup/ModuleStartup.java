package sdk.module.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import sdk.core.common.ads.plugin.Plugin;
import sdk.module.internal.internal.common.AdListener;

/** The bootstrap's plugin for the app's own modules: gives them the application context. */
public class ModuleStartup implements Plugin {
    @Override
    public void attach(Application app, Context base) {
        AdListener.equalsKey().setContext(app);
    }
}
