package sdk.core.common.common.ads;

import org.json.JSONObject;

/** The settings the SDK starts with: ads on or off, and the pay type. */
public class InitConfig {
    private final boolean enabled;
    private final int payType;

    public InitConfig(JSONObject config) {
        enabled = config.optBoolean("ads", true);
        payType = config.optInt("payType");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPayType() {
        return payType;
    }
}
