/*
 * Typed wrappers over one SharedPreferences file, named by a decoded string, in the app context
 * held by GDTADManager. Every call reopens the preferences. The app context must be set before
 * first use, or getPreferences throws a NullPointerException.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import stringenc.runtime.runtime.decoder.decoder.StringDecoder3;

public class PreferenceUtil {

	private static SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}

	private static SharedPreferences getPreferences() {
		// Mode 0 is Context.MODE_PRIVATE.
		return GDTADManager.getInstance().getAppContext().getSharedPreferences(StringDecoder3.decode(new byte[]{}, 52), 0);
	}

	public static boolean getBoolean2(String key, boolean defaultVal) {
		return getPreferences().getBoolean(key, defaultVal);
	}

	public static int getInt2(String key, int defaultVal) {
		return getPreferences().getInt(key, defaultVal);
	}

	public static long getLong2(String key, long defaultVal) {
		return getPreferences().getLong(key, defaultVal);
	}

	public static String getString2(String key, String defaultVal) {
		return getPreferences().getString(key, defaultVal);
	}

	public static void putBoolean2(String key, boolean val) {
		// apply() writes memory at once and disk asynchronously, returning nothing, so callers
		// never learn of a failed write.
		getEditor().putBoolean(key, val).apply();
	}

	public static void putInt2(String key, int val) {
		getEditor().putInt(key, val).apply();
	}

	public static void putLong2(String key, long val) {
		getEditor().putLong(key, val).apply();
	}

	public static void putString2(String key, String val) {
		getEditor().putString(key, val).apply();
	}
}
