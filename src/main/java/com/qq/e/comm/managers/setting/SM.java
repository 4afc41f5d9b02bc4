package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings the GDT server pushes to the SDK, as last stored in the app's preferences
 * ({@link #PREFS_NAME}, key {@link #PREFS_KEY}: a JSON object; its "placements" object holds per-placement
 * overrides). A key that is absent answers the caller's default.
 */
public class SM {

    public static final String PREFS_NAME = "gdt_sdk_settings";
    public static final String PREFS_KEY = "settings";
    static final String PLACEMENTS = "placements";

    public static final String KEY_AD_ACTIVITY = "adActivity";
    public static final String KEY_DOWNLOAD_SERVICE = "downloadService";
    public static final String KEY_LANDSCAPE_AD_ACTIVITY = "landscapeAdActivity";
    public static final String KEY_PORTRAIT_AD_ACTIVITY = "portraitAdActivity";
    public static final String KEY_REWARD_LANDSCAPE_AD_ACTIVITY = "rewardLandscapeAdActivity";
    public static final String KEY_REWARD_PORTRAIT_AD_ACTIVITY = "rewardPortraitAdActivity";

    private final JSONObject settings;

    public SM(Context context) {
        JSONObject loaded = new JSONObject();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_KEY, null);
        if (stored != null) {
            try {
                loaded = new JSONObject(stored);
            } catch (JSONException e) {
                loaded = new JSONObject();
            }
        }
        this.settings = loaded;
    }

    private JSONObject placement(String placementId) {
        JSONObject placements = settings.optJSONObject(PLACEMENTS);
        return placements == null || placementId == null ? null : placements.optJSONObject(placementId);
    }

    public int getInteger(String key, int defaultValue) {
        return key != null && settings.has(key) ? settings.optInt(key, defaultValue) : defaultValue;
    }

    public int getIntegerForPlacement(String key, String placementId, int defaultValue) {
        JSONObject placement = placement(placementId);
        if (placement != null && key != null && placement.has(key)) {
            return placement.optInt(key, defaultValue);
        }
        return getInteger(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return key != null && settings.has(key) ? settings.optString(key, defaultValue) : defaultValue;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        JSONObject placement = placement(placementId);
        if (placement != null && key != null && placement.has(key)) {
            return placement.optString(key, defaultValue);
        }
        return getString(key, defaultValue);
    }
}
