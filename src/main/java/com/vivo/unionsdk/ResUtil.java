package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.unionsdk.utils.DeviceHelper;

import java.security.MessageDigest;

/** String resources by name, value encoding and the server addresses of the SDK. */
public final class ResUtil {
    // The vivo servers are outside parts: no address is set, so nothing is sent unless a setting points here.
    public static String SERVER_URL = "";
    public static String payReportUrl = "";
    public static String QUERY_ORDER_URL = "";
    public static String COMPLETE_ORDER_URL = "";
    public static String ACCOUNT_INFO_KEY = "";

    /** The app's string resource of that name, "" when there is none. */
    public static String getString(String resName) {
        Context context = DeviceHelper.getContext();
        if (context == null || TextUtils.isEmpty(resName)) {
            return "";
        }
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** Base64 (URL-safe, no padding) of the value, "" for none. */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** MD5 (hex) of the app key. */
    public static String getToken(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
