package com.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.lib.lib.app.StringTable;
import sdk.module.internal.internal.common.AdListener;

/** The device's identifiers for server queries, and the real-name server's address. */
public final class DeviceInfo {
    // the real-name server; read from the app's settings when unset
    public static String realNameServer;

    private static Context context() {
        return AdListener.equalsKey().getContext();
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

    /** A stable key of this device: the MD5 of its Android id. */
    public static String getDeviceKey() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getAndroidId().getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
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
            realNameServer = StringTable.getConfig().getSetting("realNameServer");
        }
        return realNameServer + path + query;
    }
}
