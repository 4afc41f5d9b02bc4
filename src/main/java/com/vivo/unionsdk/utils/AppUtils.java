/*
 * Reads the app key through the AppInfoProvider singleton for the given context.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.AppInfoProvider;

public final class AppUtils {
    public static String getAppKey(Context context) {
        return AppInfoProvider.getInstance(context).getAppKey();
    }
}
