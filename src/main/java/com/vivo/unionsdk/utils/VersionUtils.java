package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionUtils {
    /** Version of this union SDK (its code 4741 is what the service app is told). */
    public static final String SDK_VERSION = "4.7.4.1";

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
