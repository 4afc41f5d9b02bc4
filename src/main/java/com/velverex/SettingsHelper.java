/*
 * Reads string values from a native method, guarded by a validity check on CoreEventHub, and pulls
 * single keys out of a JSON config string fetched the same way. loadNativeLibrary must run before
 * any lookup reaches the native method. A static Releasable hook can be registered and later
 * triggered.
 */
package com.velverex;

import android.text.TextUtils;

import com.svowuj.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.base.common.common.StringDecoder3;
import sdk.base.base.common.common.TextDecoder;
import sdk.core.base.base.common.CoreEventHub;
import sdk.core.base.common.log.Logger;

public final class SettingsHelper {
    private SettingsHelper() {
    }


    /**
     * A single hook shared by all callers, and a later setReleasable call replaces the earlier
     * one.
     */
    private static Releasable releasable;

    public interface Releasable {
        void release();
    }

    public static void releaseInstance() {
        if (releasable != null) {
            releasable.release();
        }
    }

    public static void loadNativeLibrary() {
        NativeBridge.loadLibrary();
    }

    public static native String OjdUXNTKvUrjHS(String default0);

    public static String lookupDefault() {
        return lookupValue(TextDecoder.decode(new byte[]{}, 15));
    }

    // Returns the native value for the given key when available, otherwise an empty string.
    public static String lookupValue(String default0) {
        Logger.log(TextDecoder.decode(new byte[]{}, 122), StringDecoder3.decode(new byte[]{}, 85) + default0);
        String value = "";
        // The native method runs only when the key check passes, and the result stays empty
        // otherwise or when the native method returns null.
        if (CoreEventHub.getEqualsKey().isValid()) {
            String nativeValue = OjdUXNTKvUrjHS(default0);
            Logger.log(StringDecoder3.decode(new byte[]{}, 120), StringDecoder3.decode(new byte[]{}, 208) + default0 + TextDecoder.decode(new byte[]{}, 103) + nativeValue);
            if (nativeValue != null) {
                value = nativeValue;
            }
        }
        return value;
    }

    /**
     * Returns empty when the config string is empty, the key is absent or the JSON fails to parse.
     * A value of any JSON type becomes text through String.valueOf, so the number 3 becomes "3".
     */
    public static String getConfigValue(String key) {
        String configString = lookupValue(StringDecoder3.decode(new byte[]{}, 74));
        String re = "";
        if (!TextUtils.isEmpty(configString)) {
            try {
                JSONObject json = new JSONObject(configString);
                if (json.has(key)) {
                    re = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.log(StringDecoder3.decode(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 198) + key + TextDecoder.decode(new byte[]{}, 166) + re);
        return re;
    }

    public static void setReleasable(Releasable releasable) {
        SettingsHelper.releasable = releasable;
    }
}
