/*
 * Collects one string per sensor the device reports, joining each sensor's numeric type and vendor
 * with a decoded separator, using the application context held in AppContextHolder.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import protect.strings.codec.runtime.decoder.AdMediator;

public final class SensorInfo {
    public static List<String> getSensorList2() {
        List<String> gigati = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(AdMediator.timer(new byte[]{}, 55));
                // Passing -1, the value of Sensor.TYPE_ALL, asks for every sensor regardless of
                // type.
                for (Sensor gigat : sensorManager.getSensorList(-1)) {
                    gigati.add(gigat.getType() + AdMediator.timer(new byte[]{}, 138) + gigat.getVendor());
                }
            }
        } catch (Exception e) {
            // Any failure returns whatever entries were gathered so far, so callers get a partial
            // or empty list rather than an exception; a null context also yields an empty list.
            return gigati;
        }
        return gigati;
    }
}
