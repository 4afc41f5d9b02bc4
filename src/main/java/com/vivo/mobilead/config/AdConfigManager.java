package com.vivo.mobilead.config;

import com.vivo.mobilead.manager.PrefsManager;

/** The SDK's media config: the app id each outside ad source is registered under (kept in the SDK's preferences). */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app id for an ad source, "" when the config names none. */
    public String getAppId(String sourceId) {
        return PrefsManager.getPrefs() == null ? "" : PrefsManager.getPrefs().getString("appId." + sourceId, "");
    }
}
