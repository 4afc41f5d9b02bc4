package com.vivo.ad.cache;

import android.content.Context;

/** The cached vivo device id, kept in the SDK's id preferences. */
public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        return CachedIdProvider.getCachedId(context, PreferencesHolder.getPreferences(context));
    }
}
