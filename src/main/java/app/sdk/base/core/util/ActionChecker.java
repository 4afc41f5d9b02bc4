package app.sdk.base.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.adapter.ModulePlugin;

/** Tracks the app's events through the analytics module that the bootstrap holds (plugin_config.json's resultHandler),
 * on the main thread, where the module runs. */
public final class ActionChecker {
    private static final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static void track(final Context context, final String event, final HashMap params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (PluginSlots.resultHandler instanceof ModulePlugin) {
                    ((ModulePlugin) PluginSlots.resultHandler).module.logEventWithParams(context, event, params);
                }
            }
        });
    }
}
