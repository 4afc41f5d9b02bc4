/*
 * Each call asks StatsManager for its instance and returns null when it gets none, so callers must
 * handle null ids.
 */
package com.vivo.mobilead.observer;

import android.content.Context;

/** Static front over StatsManager for the OAID, VAID and OAID status. */
public class DeviceInfo {
    public static void init(Context context) {
        // Only obtains the instance; the result is dropped.
        StatsManager.getInstanceIfEnabled(context);
    }

    public static String getOaid(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        // The OAID comes from the first id query; the VAID and the status come from the second and
        // fourth queries below.
        return manager == null ? null : manager.queryFirstId();
    }

    public static String getVaid(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.querySecondId();
    }

    public static String getOaidStatus(Context context) {
        StatsManager manager = StatsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.queryFourthId();
    }
}
