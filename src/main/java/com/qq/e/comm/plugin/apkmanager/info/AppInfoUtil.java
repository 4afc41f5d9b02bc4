/*
 * Looks packages up through the PackageManager with one shared helper. A null context, an empty
 * name or an unknown package all give no PackageInfo. isInstalled reads that as false, and getInfo
 * as an empty object.
 */
package com.qq.e.comm.plugin.apkmanager.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Installed-package facts from the PackageManager. */
public class AppInfoUtil {

    public static final AppInfoUtil INSTANCE = new AppInfoUtil();

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 asks for the basic record only; NameNotFoundException is the normal answer
            // for a package that is not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    /** Package name, version name and code and first install time; an empty object when not installed. */
    public static JSONObject getInfo(Context context, String packageName) {
        JSONObject json = new JSONObject();
        PackageInfo info = packageInfo(context, packageName);
        if (info != null) {
            try {
                json.put("pkg", info.packageName);
                // putOpt skips a null version name instead of storing it, so the key can be
                // missing.
                json.putOpt("versionName", info.versionName);
                // getLongVersionCode needs API 28 and joins the major and minor version codes into
                // one long.
                json.put("versionCode", info.getLongVersionCode());
                json.put("firstInstallTime", info.firstInstallTime);
            } catch (JSONException e) {
                // partial info
            }
        }
        return json;
    }
}
