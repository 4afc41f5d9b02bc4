/*
 * Each read returns a default instead of throwing: 0 for numbers, "" for text, null for arrays and
 * objects, also when json itself is null.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of JSON values: a missing or mistyped key gives the type's empty value. */
public class JsonParserUtil {
    public static int getInt(String key, JSONObject json) {
        // optInt also converts a numeric string, so "12" gives 12.
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static float getFloat(String key, JSONObject json) {
        // Read as a double, then narrowed to float.
        return json == null ? 0f : (float) json.optDouble(key, 0d);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key, "");
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
