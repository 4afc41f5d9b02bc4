package com.vivo.mobilead.util;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdFetcher;

/** The device id that the SDK's reports carry: the anti-fraud module's id. */
public class DeviceIdUtils {
    public static String getDeviceId() {
        return DeviceIdFetcher.getInstance().getDeviceId();
    }
}
