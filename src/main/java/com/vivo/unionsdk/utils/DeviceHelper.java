package com.vivo.unionsdk.utils;

import android.content.Context;

/** Keeps the application context for the static device and resource helpers. */
public final class DeviceHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
