/*
 * Stateless static helpers that read the installed packages, device build, locale, network and
 * running process, plus a few actions on the app such as toasts and ending the process. Most
 * package lookups catch failures and return -1, 0 or null instead of throwing. getAppName differs
 * and passes NameNotFoundException on. getLaunchInfo combines the version helpers into one JSON
 * string.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONObject;

/** Package, device and process helpers of the union SDK. */
public final class CommonUtils {

    /** Version code of the named installed package, -1 when it is not installed. */
    public static int getPackageVersion(Context context, String packageName) {
        // A null context or package name returns -1 without touching PackageManager. A missing
        // package raises NameNotFoundException, which the catch below also turns into -1.
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This method and the four below are aliases that return exactly getPackageVersion's result.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    public static int getAppVersionCode(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    public static int getAppVersion(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    public static int getAppInfo(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    public static String getSdkVersion(Context context) {
        // The context is ignored; the version comes from VersionUtils alone.
        return VersionUtils.getSdkVersion();
    }

    /** Devices before Lollipop run the old service-app flows. */
    public static boolean isLegacyDevice() {
        // Lollipop is API 21, so API 20 and lower count as legacy.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isPad() {
        // Reads the system Resources configuration rather than any activity's. The size bits LARGE
        // and XLARGE count as a pad, and NORMAL and SMALL do not.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDevBuild() {
        // eng and userdebug builds count; user builds and any other type do not.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /** From Android 10 an app in the background may not start activities, so the bridge launch is skipped. */
    public static boolean isSkipLaunch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** From Android 11 toasts shown from the background are dropped by the system. */
    public static boolean isToastSuppressed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isOverseasArea() {
        // Compares the default locale's country while ignoring case, so "cn" counts as China and
        // an empty country counts as overseas.
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isPortrait(Activity activity) {
        // Anything other than landscape, including an undefined orientation, is treated as
        // portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean getBoolean(String value, boolean defaultValue) {
        // Null or empty gives the default. Otherwise only "true" in any letter case is true, so
        // "yes" or "1" give false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getProcessName(Context context) {
        // API 28 and up ask Application directly. Older releases scan running processes for this
        // pid and return null when none matches or the list is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getAppName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException for an uninstalled package instead of returning a default.
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        return String.valueOf(pm.getApplicationLabel(info));
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network, or a network that is not connected all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, including Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getImei(Context context) {
        return DeviceUtils.getImei(context);
    }

    /** Integer meta-data of the app's manifest, 0 when absent. */
    public static int getMetaData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getInt also returns 0 when the key holds a non-integer value, so 0 cannot tell an
            // absent key from zero or a mistyped value.
            return meta == null ? 0 : meta.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The game's package and version, sent with the launch command. */
    public static String getLaunchInfo(Context context) {
        JSONObject json = new JSONObject();
        // A failure on any put is logged, and the JSON built so far is still returned, never null.
        try {
            json.put("packageName", context.getPackageName());
            json.put("versionCode", getPackageVersion(context, context.getPackageName()));
            json.put("versionName", VersionUtils.getAppVersion(context));
            json.put("sdkVersion", VersionUtils.getSdkVersion());
        } catch (Exception e) {
            Logger.e("CommonUtils", "launch info", e);
        }
        return json.toString();
    }

    public static void showMessage(Activity activity, String message) {
        // Skipped for a null or finishing activity, so late calls show nothing.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void killGame() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
