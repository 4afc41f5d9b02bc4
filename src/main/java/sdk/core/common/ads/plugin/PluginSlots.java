package sdk.core.common.ads.plugin;

import sdk.core.common.ads.plugin.adapter.ActivityResultHandler;
import sdk.core.common.ads.plugin.adapter.ActivityResultHook;

/** The plugin slots; AppHooks fills them from the plugin config (an empty slot stays null). */
public final class PluginSlots {
    public static Plugin primaryPlugin;
    // Initialised only when the init config has ads on.
    public static Plugin configuredPlugin;
    // Attached and preloaded in the main process only.
    public static Plugin mainProcessPlugin;
    public static Plugin secondaryPlugin;
    public static Plugin deferredPlugin;
    public static ActivityResultHandler resultHandler;
    public static ActivityResultHook resultHook;
    public static TaskRunner taskRunner;
}
