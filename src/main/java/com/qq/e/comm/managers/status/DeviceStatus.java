/*
 * Answers device queries from the context it was built with: the network type from the active
 * connection, the orientation from the current resource configuration, and the phone-state
 * permission check. Each call reads the system afresh; nothing is cached.
 */
package com.qq.e.comm.managers.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** What the SDK reads of the device: network type, screen orientation, phone-state permission. */
public class DeviceStatus {

    /**
     * The int code is what DeviceInfo sends as "conn": UNKNOWN 0, WIFI 1, MOBILE 2.
     */
    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }

    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, and a network that is not yet
        // connected all count as UNKNOWN.
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        // Any connected type other than Wi-Fi, Ethernet for instance, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /** "l" in landscape, "p" otherwise. */
    public String getScreenOrientation() {
        // Portrait, square and undefined orientations all fall under "p".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
    }

    public boolean hasReadPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
