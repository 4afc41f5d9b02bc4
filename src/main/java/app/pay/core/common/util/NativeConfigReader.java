package app.pay.core.common.util;

import com.velverex.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** An int from the app's native config: the value under key in the JSON object of section. */
public class NativeConfigReader {
    public static int loadCount(String section, String key, int defaultValue) {
        String value = SettingsHelper.getConfigValue(section);
        if (value.isEmpty()) {
            return defaultValue;
        }
        try {
            return new JSONObject(value).optInt(key, defaultValue);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
