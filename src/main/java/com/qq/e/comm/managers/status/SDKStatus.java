package com.qq.e.comm.managers.status;

/** Version of the GDT SDK that hosts the plugin. */
public class SDKStatus {

    private static final String SDK_VERSION = "4.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
