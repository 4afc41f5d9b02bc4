/*
 * Lazily opens one private preferences file (mode 0) and shares it across the process. The
 * volatile field, checked again inside the class lock, means only the first caller opens the file,
 * and the contexts passed by later callers are ignored.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import protection.runtime.core.strings.decode.StringDecoder3;

public class PreferencesHolder {
    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PreferencesHolder.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(StringDecoder3.decode(new byte[]{}, 116), 0);
                }
            }
        }
        return preferences;
    }
}
