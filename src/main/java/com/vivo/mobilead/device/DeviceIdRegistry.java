package com.vivo.mobilead.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The app's own device id where no vendor id exists: a random UUID made once and kept in preferences. */
public class DeviceIdRegistry {
    public static void register(Context context, IdCallback callback) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("vivo_mobilead_id", Context.MODE_PRIVATE);
            String id = prefs.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", id).apply();
            }
            callback.onSuccess(id);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
