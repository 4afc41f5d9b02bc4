package sdk.module.startup;

/** Hears a module's answer (null when no module could answer). */
public interface ConfigListener {
    void onResult(ModuleRegistry result);
}
