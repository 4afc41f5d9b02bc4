/*
 * Builds one object such as {"AAID":…, "IMEI":…} from every DeviceIdType except ALLID. Skipping
 * ALLID stops it from calling back into itself. The result is cached.
 */
package com.qq.e.comm.plugin.deviceid.collector;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects every other device id into one JSON object, kept until a forced collection. */
public class AllIdCollector extends IdCollector {

    /**
     * The first snapshot stays: collect() never forces, so an AAID made after the first call is
     * left out until collectAll(context, true).
     */
    private volatile JSONObject all;

    public synchronized JSONObject collectAll(Context context, boolean force) {
        if (all == null || force) {
            JSONObject ids = new JSONObject();
            for (DeviceIdType type : DeviceIdType.values()) {
                if (type != DeviceIdType.ALLID) {
                    try {
                        ids.put(type.name(), type.getValue(context));
                    } catch (JSONException e) {
                        // left out
                    }
                }
            }
            all = ids;
        }
        return all;
    }

    @Override
    public String collect(Context context) {
        return collectAll(context, false).toString();
    }
}
