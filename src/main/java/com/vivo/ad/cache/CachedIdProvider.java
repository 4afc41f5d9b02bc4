/*
 * Returns an id kept in shared preferences while its stored timestamp is recent enough. Otherwise
 * it has ConfigFetcher create and save a new id, whose config lookup then runs in the background.
 * PreferencesStore supplies the id, the millisecond timestamp and both age limits, which are
 * compared in seconds.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import protection.runtime.core.strings.decode.AdMediator;
import protection.runtime.core.strings.decode.StringDecoder3;

public class CachedIdProvider {
    /**
     * The method is synchronized on the class, so concurrent callers cannot both find the id stale
     * and each create one. Elapsed time uses the absolute difference, so a clock set backwards
     * also ages the id. With the 28800 and 14400 second defaults, an id stored 5 hours ago (18000
     * s) is kept and its timestamp is reset to now. At 9 hours (32400 s) a new id is made instead.
     */
    public static synchronized String getCachedId(Context context, SharedPreferences sharedPreferences) {
        PreferencesStore store = PreferencesStore.create(context, sharedPreferences);
        long currentTimeMillis = System.currentTimeMillis();
        String id = store.getId();
        long timestamp = store.getTimestamp();
        long elapsedSeconds = Math.abs(currentTimeMillis - timestamp) / 1000;
        if (!TextUtils.isEmpty(id) && elapsedSeconds <= store.getMaxAge()) {
            if (elapsedSeconds > store.getRefreshAge()) {
                store.setTimestamp(currentTimeMillis);
                if (Logger.enabled) {
                    String message = AdMediator.timer(new byte[]{}, 226) + id + StringDecoder3.decode(new byte[]{}, 120) + timestamp + StringDecoder3.decode(new byte[]{}, 117) + store.getRefreshAge();
                    Logger.info(StringDecoder3.decode(new byte[]{}, 59), message);
                }
                return id;
            }
            if (Logger.enabled) {
                String message = StringDecoder3.decode(new byte[]{}, 73) + id + StringDecoder3.decode(new byte[]{}, 12) + timestamp + StringDecoder3.decode(new byte[]{}, 88) + store.getRefreshAge();
                Logger.info(AdMediator.timer(new byte[]{}, 65), message);
            }
            return id;
        }
        // No usable cached id: create a new one and query the config in the background.
        String startRequest = ConfigFetcher.startRequest(context, store, currentTimeMillis);
        if (Logger.enabled) {
            String message = AdMediator.timer(new byte[]{}, 218) + startRequest + AdMediator.timer(new byte[]{}, 210) + timestamp + StringDecoder3.decode(new byte[]{}, 101) + store.getMaxAge();
            Logger.info(StringDecoder3.decode(new byte[]{}, 17), message);
        }
        return startRequest;
    }
}
