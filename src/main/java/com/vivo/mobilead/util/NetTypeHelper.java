/*
 * Returns the device's network type as text for an ad request. It returns "0" while the SDK has no
 * context, and the adType argument plays no part in the result.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AppManager;

/** The network type an ad request reports. */
public class NetTypeHelper {
    private static final NetTypeHelper INSTANCE = new NetTypeHelper();

    public static NetTypeHelper getInstance() {
        return INSTANCE;
    }

    public String getNetType(int adType) {
        if (AppManager.getInstance().getContext() == null) {
            return "0";
        }
        return String.valueOf(DeviceInfo.getInstance(AppManager.getInstance().getContext()).getNetworkType());
    }
}
