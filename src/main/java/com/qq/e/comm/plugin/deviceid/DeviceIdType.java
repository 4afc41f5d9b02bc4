/*
 * Each constant wraps an IdCollector. getValue runs that collector for a non-null context and
 * returns "" otherwise. AAID only reads the stored value, so init has to run first or AAID answers
 * "". ALLID's collector in turn calls getValue on the other constants.
 */
package com.qq.e.comm.plugin.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.qq.e.comm.plugin.deviceid.collector.AllIdCollector;
import com.qq.e.comm.plugin.deviceid.collector.IdCollector;

import java.util.UUID;

/**
 * Device ids: AAID (the app's own advertising id, made once and kept in preferences), IMEI (only with the
 * phone-state permission) and ALLID (all of them together).
 */
public enum DeviceIdType {

    AAID(new IdCollector() {
        @Override
        public String collect(Context context) {
            // Returns "" until init has stored an id.
            return prefs(context).getString("aaid", "");
        }
    }),
    IMEI(new IdCollector() {
        @Override
        public String collect(Context context) {
            // Without READ_PHONE_STATE the IMEI is not requested at all.
            if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getImei needs API 26; a null answer is turned into "".
                String imei = tm == null ? null : tm.getImei();
                return imei == null ? "" : imei;
            } catch (RuntimeException e) {
                return "";
            }
        }
    }),
    ALLID(new AllIdCollector());

    private final IdCollector collector;

    DeviceIdType(IdCollector collector) {
        this.collector = collector;
    }

    /**
     * The AAID is kept in its own preferences file under "aaid", apart from the SDK settings file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gdt_device_ids", Context.MODE_PRIVATE);
    }

    /** Makes the app's advertising id when it has none yet. */
    public void init(Context context) {
        // contains() keeps an existing id, so repeated init calls on any constant leave the same
        // AAID in place.
        if (context != null && !prefs(context).contains("aaid")) {
            prefs(context).edit().putString("aaid", UUID.randomUUID().toString()).apply();
        }
    }

    public IdCollector getCollector() {
        return collector;
    }

    public String getValue(Context context) {
        return context == null ? "" : collector.collect(context);
    }
}
