/*
 * Persists remote-config strings in a private SharedPreferences file named vivo_union_config.
 * putAll writes a whole map through one editor, and getString reads one key back with the caller's
 * default.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Stored key/value pairs of the remote config. */
public class ConfigStorage {
    private final SharedPreferences prefs;

    public ConfigStorage(Context context) {
        prefs = context.getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so
        // readers in this process see the new values immediately.
        editor.apply();
    }
}
