package com.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import app.sdk.channel.platform.config.ChannelConfig;
import app.sdk.channel.platform.config.ConfigManager;

/** The device and app facts the pay part asks for. */
public final class DeviceInfo {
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
}
