/*
 * Answers the SDK's questions about the host app and device from one shared instance. Each fact is
 * read again on every call from AppManager's context, the package manager, the telephony service,
 * system properties and the PrefsManager preferences. Nothing is cached here, so a value follows
 * its source at once. Where the context, preferences, package entry or operator is missing, most
 * getters fall back to an empty string or false instead of throwing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.PrefsManager;

/** Facts about the host app and the device that the SDK's requests carry. */
public class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the host app's own package on each call; a missing context or any lookup failure
     * gives null, which the getters below turn into defaults.
     */
    private PackageInfo packageInfo() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The host app's version, as the ad request sends it. */
    public String getVersion() {
        return getVersionName();
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getVersionCode() {
        PackageInfo info = packageInfo();
        // The long version code as decimal text, e.g. 1020 gives "1020".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public String getPackageName() {
        Context context = AppManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getInstallTime() {
        PackageInfo info = packageInfo();
        // First install time in milliseconds since the epoch, as decimal text.
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    public String getOaid() {
        String oaid = DeviceIdManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getAid() {
        return PrefsManager.getInstance().getCachedAid();
    }

    public String getCarrierName() {
        Context context = AppManager.getInstance().getContext();
        // A null context makes getSystemService throw, and the catch turns that into an empty
        // name, the same as a missing operator.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public String getRequestHeader() {
        return getUserAgent();
    }

    public String getToken() {
        // Token and channel both read the preferences, and a missing key gives an empty string.
        return PrefsManager.getPrefs() == null ? "" : PrefsManager.getPrefs().getString("token", "");
    }

    public String getChannel() {
        return PrefsManager.getPrefs() == null ? "" : PrefsManager.getPrefs().getString("channel", "");
    }

    /** 1 while an activity of the app is in front, else 0. */
    public int getAppStatus() {
        return com.vivo.mobilead.lifecycle.ActivityTracker.getInstance().isResumed() ? 1 : 0;
    }

    public String getMacroValue() {
        return getPackageName();
    }

    public boolean isEnabled() {
        // Defaults to true: with preferences present but the key unset this is enabled, while
        // without preferences it is false.
        return PrefsManager.getPrefs() != null && PrefsManager.getPrefs().getBoolean("netTypeEnabled", true);
    }

    public boolean isExternalCacheAllowed() {
        // False both when the key is unset and when preferences are missing.
        return PrefsManager.getPrefs() != null && PrefsManager.getPrefs().getBoolean("externalCache", false);
    }

    /** The switch that lets the SDK keep its media cache in shared storage. */
    public boolean isStorageEnabled() {
        return PrefsManager.getPrefs() != null && PrefsManager.getPrefs().getBoolean("storageEnabled", false);
    }
}
