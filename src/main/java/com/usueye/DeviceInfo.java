package com.usueye;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

/** Device identifiers sent with analytics events. */
public final class DeviceInfo {
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // A random id, made once and kept.
    public static String getDeviceId() {
        String id = prefs().getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getCachedHash() {
        return EncryptUtils.encryptMD5ToString(getDeviceId());
    }

    // Set by the device-code and OAID lookups; empty until they have run.
    public static String getCachedDeviceCode() {
        return prefs().getString("device_code", "");
    }

    public static String getStoredOaid() {
        return prefs().getString("oaid", "");
    }
}
