/*
 * Reads the plugin config at application attach and fills the static PluginSlots fields from it by
 * reflection. Each key of the "plugins" object names a public static field of PluginSlots, and its
 * value names a class to instantiate. Analytics modules and ad adapters are wrapped so that they
 * fit the Plugin type. The pay channel names are kept for addPayChannels to hand to the pay
 * manager later, and the ads switch and pay type are read into an InitConfig.
 */
package sdk.core.common.ads.plugin;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import analytics.events.LifecycleModule;
import app.core.pay.order.AppPayManager;

import sdk.core.common.ads.plugin.adapter.ModulePlugin;
import sdk.core.common.ads.util.ConfigReader;
import sdk.core.common.ads.util.Logger;
import sdk.core.common.common.ads.InitConfig;

/** Reads the plugin config (assets/plugin_config.json), creates each plugin by class name into its slot
 * (an analytics module in the adapter that forwards to it). */
public final class AppHooks {
    public static final AppHooks attachHook = new AppHooks();

    /**
     * Built from an empty object (ads on, pay type 0) until initApp reads the real config.
     */
    public InitConfig initConfig = new InitConfig(new JSONObject());
    public JSONArray payChannels;

    // The pay manager creates these pay channels (class names) when it starts; given once it has read its own config.
    public void addPayChannels() {
        // Adds nothing until initApp has set payChannels, so it has to run after initApp.
        for (int i = 0; payChannels != null && i < payChannels.length(); i++) {
            AppPayManager.adClassNames.add(payChannels.optString(i));
        }
    }

    public void initApp(Application app) {
        JSONObject config;
        try {
            // A missing asset yields "", which fails to parse here; the defaults stay and every
            // slot stays null.
            config = new JSONObject(ConfigReader.getConfig("plugin_", app));
        } catch (JSONException e) {
            Logger.log("AppHooks", "no plugin config: " + e.getMessage());
            return;
        }
        initConfig = new InitConfig(config);
        payChannels = config.optJSONArray("payChannels");
        JSONObject plugins = config.optJSONObject("plugins");
        if (plugins == null) return;
        for (Iterator<String> it = plugins.keys(); it.hasNext(); ) {
            String slot = it.next();
            String name = plugins.optString(slot);
            try {
                Object plugin = Class.forName(name).getDeclaredConstructor().newInstance();
                if (plugin instanceof LifecycleModule) {
                    // ModulePlugin is an ActivityResultHandler, so a wrapped module can fill the
                    // resultHandler slot; AdapterPlugin is only a Plugin.
                    plugin = new ModulePlugin((LifecycleModule) plugin);
                } else if (plugin instanceof ad.banner.agent.view.BaseAdAdapter) {
                    plugin = new sdk.core.common.ads.plugin.adapter.AdapterPlugin((ad.banner.agent.view.BaseAdAdapter) plugin);
                }
                // An unknown slot name throws NoSuchFieldException, and an object that does not
                // fit the field's type (a plain Plugin in taskRunner, for example) throws
                // IllegalArgumentException; both are caught and logged, and that slot stays as it
                // was.
                PluginSlots.class.getField(slot).set(null, plugin);
                Logger.put(slot, name);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                Logger.log("AppHooks", slot + " " + name + " not loaded: " + e);
            }
        }
    }
}
