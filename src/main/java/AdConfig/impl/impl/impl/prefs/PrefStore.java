package AdConfig.impl.impl.impl.prefs;

import AdConfig.impl.impl.impl.ConfigReader;
import AdConfig.impl.impl.impl.Settings;
import AdConfig.impl.impl.impl.context.Context;

/**
 * Interface defining methods that derive a Context from Settings or a ConfigReader.
 */
public interface PrefStore {

    /**
     * Returns a Context; whether it is the instance passed in is left to each implementation.
     */
    Context loadFrom(Context context, ConfigReader reader);

    Context storeSettings(Context context, Settings settings);

}
