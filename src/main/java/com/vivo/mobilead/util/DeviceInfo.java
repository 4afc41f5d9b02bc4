/*
 * Lazily creates one shared instance bound to the application context of the first caller. It then
 * answers screen, locale, network, SIM and identifier questions by reading system services and
 * resources on each call. Network and telephony reads catch any exception and give 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Device facts for the SDK's request parameters. */
public class DeviceInfo {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeps the application context rather than the caller's, so this static does not hold on
        // to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call's context wins and later arguments are ignored; a null context on the first
     * call throws in the constructor and leaves instance null.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI is not readable by apps on current Android versions. */
    public String getImei() {
        return "";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The MAC address is not readable by apps on current Android versions. */
    public String getMacAddress() {
        return "";
    }

    /** 1 for Wi-Fi, 2 for mobile data, 0 for none or other. */
    public int getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Other network types, e.g. Ethernet, fall to 0 like no network.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM operator's MCC+MNC as a number, 0 when unknown. */
    public int getOperatorType() {
        try {
            String op = telephony().getSimOperator();
            // e.g. "12345" gives 12345; a value that is not a number throws, and the catch gives
            // 0.
            return op == null || op.isEmpty() ? 0 : Integer.parseInt(op);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getSimState() {
        try {
            // Passes the platform's SIM state code through; 0, which the platform also uses for
            // unknown, is returned when the read fails.
            return telephony().getSimState();
        } catch (Exception e) {
            return 0;
        }
    }
}
