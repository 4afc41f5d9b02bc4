/*
 * Opens the SDK's private preferences file through the context that AppManager holds, so nothing
 * can be read before AppManager.init stores one.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPrefs() {
        Context context = AppManager.getInstance().getContext();
        // Null before init, so each caller checks it.
        return context == null ? null : context.getSharedPreferences("vivo_mobilead", Context.MODE_PRIVATE);
    }

    public String getCachedAid() {
        SharedPreferences prefs = getPrefs();
        // Empty both when the SDK is not started and when no aid was saved.
        return prefs == null ? "" : prefs.getString("aid", "");
    }
}
