package app.core.common.common.config;

import com.velverex.SettingsHelper;

/** The app's settings: values of the native config. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getValue(String key) {
        return SettingsHelper.getConfigValue(key);
    }
}
