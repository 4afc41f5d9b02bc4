/*
 * Declares how to obtain Settings or a ConfigValue from a Context, the latter also taking a
 * TaskRunner, plus a boolean check on that same pair.
 */
package AdConfig.impl.impl.impl.prefs;

import AdConfig.impl.impl.impl.PrefixConstants;
import AdConfig.impl.impl.impl.ConfigValue;
import AdConfig.impl.impl.impl.Settings;
import AdConfig.impl.impl.impl.context.Context;

/**
 * Interface defining methods for managing settings.
 */
public interface ConfigLoader {

    Settings loadSettings(Context context) throws PrefixConstants;

    /**
     * Like loadSettings, declared to throw PrefixConstants, so callers handle it or declare it.
     */
    ConfigValue loadValue(Context context, TaskRunner runner) throws PrefixConstants;

    boolean canLoad(Context context, TaskRunner runner);

}
