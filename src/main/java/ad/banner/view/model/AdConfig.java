package ad.banner.view.model;

import org.json.JSONObject;

/** One ad type's settings, by key. */
public class AdConfig {
    public final String key;
    public final JSONObject values;

    public AdConfig(String key, JSONObject values) {
        this.key = key;
        this.values = values;
    }
}
