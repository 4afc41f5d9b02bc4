/*
 * Wraps one private SharedPreferences file as a process-wide singleton. It holds SDK switches,
 * this install's client id, a uuid, channel data and the last config refresh time. Every setter
 * writes with apply(), so a value can be read at once but reaches disk later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's persistent client record (switches, ids, channel, config refresh time). */
public final class ClientInfo {
    private static final String PREFS = "vivo_union_client";
    private static ClientInfo instance;
    private final SharedPreferences prefs;

    private ClientInfo(Context context) {
        // The application context is kept so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot build two instances; only the first caller's
     * context is used.
     */
    public static synchronized ClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ClientInfo(context);
        }
        return instance;
    }

    public static ClientInfo get(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key here gives the caller's default, where getBoolean gives false.
     */
    public boolean isAllowed(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** A random id made once for this install. */
    public synchronized String getClientId() {
        String id = prefs.getString("client_id", null);
        // Only the first call writes. The UUID without dashes is 32 hex characters, and the
        // method's lock stops two concurrent first calls from making two ids.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    /** Time (ms) of the last config refresh, 0 before the first. */
    public long getCacheDuration() {
        return prefs.getLong("config_refresh", 0L);
    }

    public void setLastRefresh(long time) {
        prefs.edit().putLong("config_refresh", time).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelType() {
        return prefs.getInt("channel_type", 0);
    }

    public void setChannelType(int type) {
        prefs.edit().putInt("channel_type", type).apply();
    }
}
