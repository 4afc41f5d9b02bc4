package com.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import app.core.lib.lib.app.AppSettings;
import app.sdk.channel.platform.config.ChannelConfig;
import app.sdk.channel.platform.config.ConfigManager;
import sdk.module.internal.internal.common.ModuleContext;

/** The device and app facts the pay part and the real-name check ask for; the real-name server's address. */
public final class DeviceInfo {
    // the real-name server; read from the app's settings when unset
    public static String realNameServer;

    // Brand and model of the device.
    public static String getDeviceKey() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getTypeName() {
        return DeviceUtils.isTablet() ? "pad" : "phone";
    }

    public static String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    // The channel id of the app's channel config, empty before it is read.
    public static String getChannel() {
        ChannelConfig config = ConfigManager.getInstance().getChannelConfig();
        return config == null || config.cid == null ? "" : config.cid;
    }

    // Opens the app's store page (a market: link) in the market app or browser of the device.
    public static boolean openUrlInBrandBrowser(Activity activity, String packageName) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    private static Context context() {
        return ModuleContext.equalsKey().getContext();
    }

    public static String getAppInfo() {
        Context context = context();
        try {
            return context.getPackageName() + ":" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The advertising id (OAID) stored by the device-id client, if any. */
    public static String readPrefString() {
        return context().getSharedPreferences("device_ids", Context.MODE_PRIVATE).getString("oaid", "");
    }

    public static String getSerialNumber2() {
        return Build.SERIAL;
    }

    public static String getDeferredValue() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCachedSerial() {
        return Build.FINGERPRINT;
    }

    /** The real-name server's URL for the given path and query. */
    public static String queryWithContext(String path, String query) {
        if (realNameServer == null) {
            realNameServer = AppSettings.getConfig().getSetting("realNameServer");
        }
        return realNameServer + path + query;
    }
}
