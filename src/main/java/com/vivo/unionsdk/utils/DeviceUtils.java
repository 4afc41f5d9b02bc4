/*
 * Reads device identifiers and the active network type from Android system services, and keeps a
 * cookie string per account in a private SharedPreferences file. The overloads without a Context
 * use the application context held by DeviceHelper, so DeviceHelper.init must run first; before
 * that getDeviceId and getImei return an empty string. verifySignature hashes the stored cookies
 * with SHA-256 and caches the hex digest per account. That digest is reused for later checks, even
 * after saveCookies changes the cookies, until releasePlugin drops it.
 */
package com.vivo.unionsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Device ids and the per-account cookie store of the web login. */
public final class DeviceUtils {
    /**
     * Name of the preferences file; each account name is a key whose value is that account's
     * cookie string.
     */
    private static final String COOKIE_PREFS = "vivo_union_cookies";
    /**
     * Account to lowercase hex digest; static and shared across threads, hence the concurrent map.
     */
    private static final Map<String, String> DIGESTS = new ConcurrentHashMap<>();

    private static Context context() {
        return DeviceHelper.getContext();
    }

    public static String getDeviceId(Context context) {
        // A null context gives an empty id instead of throwing.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceId(context());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        // Catching Throwable rather than Exception also covers Errors, such as a method the
        // running platform lacks.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            // no READ_PHONE_STATE, or a platform that refuses it to apps
            return "";
        }
    }

    public static String getImei() {
        return getImei(context());
    }

    /** The OAID comes from the MSA library, which is not in the app: none. */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getCachedOaid() {
        return "";
    }

    public static MiitHelper.Ids getMiitIds(Context context) {
        return null;
    }

    public static MiitHelper.IdInfo getMiitInfo(Context context) {
        return null;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkInfo(Context context) {
        // Unlike the id readers, this needs a non-null context and throws otherwise.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives e.g. "MOBILE/LTE", or "WIFI/" when the subtype name is empty; no active network
        // gives "".
        return info == null ? "" : info.getTypeName() + "/" + info.getSubtypeName();
    }

    public static void saveCookies(Context context, String account, String cookies) {
        // An empty account is ignored; a null cookies value removes the account's entry.
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        prefs(context).edit().putString(account, cookies).apply();
    }

    public static String loadCookies(Context context, String account) {
        // Null when nothing is stored for the account; the context must not be null.
        return prefs(context).getString(account, null);
    }

    /** True when the signature is the SHA-256 (hex) of the cookies stored for the account. */
    public static boolean verifySignature(Context context, String account, String signature) throws Exception {
        String digest = DIGESTS.get(account);
        if (digest == null) {
            String stored = loadCookies(context, account);
            // No stored cookies means no signature can match.
            if (stored == null) {
                return false;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(stored.getBytes("UTF-8"))) {
                // Each byte is masked to 0..255 and printed as two hex digits, so 32 digest bytes
                // give 64 characters, and byte -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            digest = hex.toString();
            DIGESTS.put(account, digest);
        }
        // The case-insensitive compare accepts uppercase hex too; a null signature gives false.
        return digest.equalsIgnoreCase(signature);
    }

    /** Drops the digest held for the account once it has been checked. */
    public static void releasePlugin(Context context, String account) {
        DIGESTS.remove(account);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }
}
