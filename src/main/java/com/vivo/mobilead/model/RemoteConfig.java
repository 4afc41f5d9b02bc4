package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The SDK's remote config, as the config server sent it. */
public class RemoteConfig {
    private final JSONObject data;

    public RemoteConfig(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
