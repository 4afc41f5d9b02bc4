package app.sdk.base.common.module.api.config;

import android.content.Context;

import org.json.JSONObject;

/** The app's service settings, read from its own config file, handed to the channel's content loader. */
public class ServiceConfig {
    public final Context context;
    private final JSONObject values;

    public ServiceConfig(Context context, JSONObject values) {
        this.context = context;
        this.values = values == null ? new JSONObject() : values;
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
