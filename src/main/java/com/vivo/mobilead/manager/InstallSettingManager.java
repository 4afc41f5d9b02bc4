package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

/** Whether a downloaded app is installed as soon as its download ends (off unless the SDK's settings say so). */
public class InstallSettingManager {
    private static final InstallSettingManager INSTANCE = new InstallSettingManager();

    public static InstallSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstall() {
        SharedPreferences prefs = PrefsManager.getPrefs();
        return prefs != null && prefs.getBoolean("autoInstall", false);
    }
}
