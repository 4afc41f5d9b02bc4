/*
 * Wraps a SharedPreferences instance, falling back to the shared one from PreferencesHolder. It
 * gives typed reads and writes for the cached id, its timestamp, the two age limits in seconds and
 * two limits from the config reply. Writes use apply, so they reach memory at once and disk later.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import protection.runtime.core.strings.decode.AdMediator;
import protection.runtime.core.strings.decode.StringDecoder3;

public class PreferencesStore {
    @NonNull
    private SharedPreferences preferences;

    private PreferencesStore(@NonNull SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /**
     * A null argument selects the process-wide preferences, and a given instance is used as is.
     */
    public static PreferencesStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferencesHolder.getPreferences(context);
        }
        return new PreferencesStore(sharedPreferences);
    }

    private SharedPreferences getPrefs() {
        return this.preferences;
    }

    public long getMaxAge() {
        // Defaults to 28800 s (8 hours) when nothing is stored.
        return getPrefs().getLong(AdMediator.timer(new byte[]{}, 145), 28800);
    }

    @Nullable
    public String getId() {
        return getPrefs().getString(AdMediator.timer(new byte[]{}, 75), null);
    }

    public void saveId(String id, long time) {
        getPrefs().edit().putString(AdMediator.timer(new byte[]{}, 64), id).putLong(StringDecoder3.decode(new byte[]{}, 38), time).apply();
    }

    public void saveLimits(long firstLimit, long secondLimit) {
        // Only positive values are written, and no editor is opened when neither value is
        // positive. For example, (-1, 3600) stores just the second value.
        if (firstLimit > 0 || secondLimit > 0) {
            SharedPreferences.Editor edit = getPrefs().edit();
            if (firstLimit > 0) {
                edit.putLong(StringDecoder3.decode(new byte[]{}, 22), firstLimit);
            }
            if (secondLimit > 0) {
                edit.putLong(AdMediator.timer(new byte[]{}, 239), secondLimit);
            }
            edit.apply();
        }
    }

    public long getTimestamp() {
        return getPrefs().getLong(AdMediator.timer(new byte[]{}, 112), 0);
    }

    public long getRefreshAge() {
        // Defaults to 14400 s (4 hours), half the default maximum age.
        return getPrefs().getLong(AdMediator.timer(new byte[]{}, 208), 14400);
    }

    public void setTimestamp(long timestamp) {
        getPrefs().edit().putLong(AdMediator.timer(new byte[]{}, 73), timestamp).apply();
    }
}
