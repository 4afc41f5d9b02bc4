/*
 * Parses the config that ConfigReader returns for "ad_" into one JSON object on the first lookup,
 * then wraps the object under each requested key in an AdConfig.
 */
package ad.banner.view.manager;

import org.json.JSONException;
import org.json.JSONObject;

import ad.banner.view.model.AdConfig;
import sdk.core.common.ads.util.ConfigReader;
import sdk.core.common.common.ads.SdkCore;

/** The ad settings of the app's assets/ad_config.json, one object per key. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private JSONObject configs;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig(String key) {
        // If parsing fails, configs stays null, so this call returns null and the next call parses
        // again.
        if (configs == null) {
            try {
                configs = new JSONObject(ConfigReader.getConfig("ad_", SdkCore.instance().application));
            } catch (JSONException e) {
                return null;
            }
        }
        // A missing key, or a value that is not a JSON object, yields null rather than an
        // AdConfig.
        JSONObject values = configs.optJSONObject(key);
        return values == null ? null : new AdConfig(key, values);
    }
}
