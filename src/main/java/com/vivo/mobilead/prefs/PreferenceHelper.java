/*
 * Lazily creates one instance over a named SharedPreferences file, opened from the context held by
 * AppManager. If that context is null on first use, prefs stays null for the life of the process
 * and every method returns without acting.
 */
package com.vivo.mobilead.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppManager;

import stringguard.runtime.runtime.codec.codec.AdMediator;
import stringguard.runtime.runtime.codec.codec.StringDecoder3;

public class PreferenceHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PreferenceHelper instance;
    private SharedPreferences prefs;

    private PreferenceHelper() {
        if (AppManager.getInstance().getContext() != null) {
            prefs = AppManager.getInstance().getContext().getSharedPreferences(AdMediator.timer(new byte[] {}, 172), 0);
        }
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    public void putString3(String key,String value) {
        if (prefs == null) {
            return;
        }
        // commit writes to disk synchronously before returning.
        prefs.edit().putString(key, value).commit();
    }

    public void clearStoredValue() {
        if (prefs == null) {
            return;
        }
        // The empty-string write runs only when the checked entry holds text, so calls with
        // nothing stored skip a disk commit.
        if (!TextUtils.isEmpty(prefs.getString(StringDecoder3.decode(new byte[] {}, 171), ""))) {
            prefs.edit().putString(AdMediator.timer(new byte[] {}, 189), "").commit();
        }
    }
}
