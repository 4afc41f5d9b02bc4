/*
 * Builds a fresh JSON object on each call from the Build fields and, once GDTADManager has been
 * initialised, from its DeviceStatus.
 */
package com.qq.e.comm.plugin.device;

import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.DeviceStatus;

import org.json.JSONException;
import org.json.JSONObject;

/** The device part of a request: OS, maker, model, connection and orientation. */
public class DeviceInfo {

    public static JSONObject get() {
        JSONObject json = new JSONObject();
        DeviceStatus status = GDTADManager.getInstance().getDeviceStatus();
        try {
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            // Before initWith there is no DeviceStatus, so "conn" and "orientation" are left out
            // instead of being guessed.
            if (status != null) {
                // On Wi-Fi this puts conn 1, next to orientation "l" or "p".
                json.put("conn", status.getNetworkType().getConnValue());
                json.put("orientation", status.getScreenOrientation());
            }
        } catch (JSONException e) {
            // partial info
        }
        return json;
    }
}
