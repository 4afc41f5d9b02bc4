/*
 * Asks the system connectivity service about the active network to tell whether the device is
 * offline and, when it is connected, whether the link is wifi. The two checks handle a failed
 * lookup differently.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state checks. */
public class NetUtils {
    public static boolean isNetworkUnavailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        } catch (Exception e) {
            // Any exception here, including one from a null context, yields false, so a failed
            // check counts as online; getNetworkType returns 0 in the same case.
            return false;
        }
    }

    /** 100 on wifi, 1 on another connection, 0 with none. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Every connected type other than wifi, mobile data among them, maps to 1.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 100 : 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
