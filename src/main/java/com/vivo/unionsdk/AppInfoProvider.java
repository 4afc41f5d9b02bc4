/*
 * Keeps one lazily created, shared instance bound to the application context and a private
 * preferences file. The app key comes from SdkManager, and the login parameters pack it with the
 * package name and the saved last pay time into a JSON string. The screen size comes from saved
 * values and falls back to the live display metrics when either saved value is not positive.
 * Writes use apply().
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.action.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

// The game's facts that the SDK hands to the service app (app key, login params, screen size, last pay).
public class AppInfoProvider {
    private static AppInfoProvider instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppInfoProvider(Context context) {
        // The application context lives as long as the process, so the singleton keeps no activity
        // alive.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("vivo_union_app_info", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from each building an instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoProvider(context);
        }
        return instance;
    }

    public String getAppKey() {
        return SdkManager.getInstance().getAppId();
    }

    public String getLoginParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", getAppKey());
            json.put("packageName", context.getPackageName());
            // 0 when no pay time has been saved yet.
            json.put("lastPayTime", prefs.getLong("lastPayTime", 0L));
        } catch (JSONException e) {
            // keys and values are plain
        }
        return json.toString();
    }

    public int[] getScreenSize() {
        int width = prefs.getInt("screenWidth", 0);
        int height = prefs.getInt("screenHeight", 0);
        // Both saved values must be positive; a saved 1080 × 0, for example, falls back to the
        // metrics for both width and height.
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new int[]{width, height};
    }

    public void saveScreenSize(int width, int height) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getScreenSize sees the new values immediately.
        prefs.edit().putInt("screenWidth", width).putInt("screenHeight", height).apply();
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("lastPayTime", time).apply();
    }
}
