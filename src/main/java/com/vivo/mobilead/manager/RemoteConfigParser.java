/*
 * Wraps the config JSON in a RemoteConfig, using an empty object for null input, so a config
 * parsed here always holds a JSON object.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.RemoteConfig;

import org.json.JSONObject;

/** Parses the SDK's remote config. */
public class RemoteConfigParser {
    private static final RemoteConfigParser INSTANCE = new RemoteConfigParser();
    public static RemoteConfigParser getInstance() {
        return INSTANCE;
    }

    public RemoteConfig parse(JSONObject data) {
        return new RemoteConfig(data == null ? new JSONObject() : data);
    }
}
