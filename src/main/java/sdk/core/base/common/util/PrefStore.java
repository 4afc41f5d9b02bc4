package sdk.core.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.module.internal.internal.common.AdListener;

/** The core's stored values; each type keeps its own keys. */
public final class PrefStore {
    private static SharedPreferences prefs() {
        return AdListener.equalsKey().getContext().getSharedPreferences("sdk_core", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String fallback) {
        return prefs().getString("s:" + key, fallback);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString("s:" + key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt("i:" + key, fallback);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt("i:" + key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean("b:" + key, value).apply();
    }
}
