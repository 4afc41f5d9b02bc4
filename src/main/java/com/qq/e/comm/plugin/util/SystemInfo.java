/*
 * Takes a snapshot of device facts as a JSON object paired with the time it was read, kept in one
 * static field. Until init runs with a context, getPairInfo returns null. A later init replaces
 * the whole pair.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts sent with requests: maker, model, OS level and screen; with the time they were read. */
public class SystemInfo {

    /**
     * The field is volatile and is set as one new Pair, so readers on other threads see the JSON
     * and its time together.
     */
    private static volatile Pair<JSONObject, Long> info;

    public static void init(Context context) {
        // A null context leaves any earlier snapshot in place.
        if (context == null) {
            return;
        }
        JSONObject json = new JSONObject();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("screenWidth", metrics.widthPixels);
            json.put("screenHeight", metrics.heightPixels);
            json.put("density", (double) metrics.density);
        } catch (JSONException e) {
            // A put failure is logged, and the pair is still stored with the fields added so far.
            Logger.log(e.getMessage(), e);
        }
        info = new Pair<JSONObject, Long>(json, System.currentTimeMillis());
    }

    public static Pair<JSONObject, Long> getPairInfo() {
        return info;
    }

    public static void logSystemInfo() {
        // Logs only the JSON, not the time, through log(tag, msg): "system info: {...}", or
        // "system info: null" before init.
        Logger.log("system info", String.valueOf(info == null ? null : info.first));
    }
}
