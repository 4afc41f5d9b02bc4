package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.RemoteConfig;

import org.json.JSONObject;

/** Holds the SDK's remote config once it is parsed. */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public RemoteConfig parse(JSONObject data) {
        return new RemoteConfig(data == null ? new JSONObject() : data);
    }
}
