/*
 * Reads reply fields from a JSONObject without throwing: a null object, a null key or a missing
 * field gives null, "", false, 0 or null, depending on the reader.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe readers of reply fields. */
public final class JsonUtils {
    public static String getString(JSONObject json, String key) {
        // An explicit JSON null counts as missing, so a caller gets null rather than the text
        // optString would give for it.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static String getText(JSONObject json, String key) {
        String value = getString(json, key);
        return value == null ? "" : value;
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        // Boxed but never null; a missing or unreadable value gives false.
        return json != null && key != null && json.optBoolean(key, false);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null || key == null ? 0 : json.optInt(key, 0);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }
}
