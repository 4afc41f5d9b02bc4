package com.qq.e.comm.plugin.extra.data;

import android.content.Context;

import com.qq.e.comm.plugin.util.PrivacyStatusReporter;

/** Extra data set-up at start: reports the host's device-id consent states. */
public class DataInitializer {

    public static void init(Context context) {
        if (context != null) {
            PrivacyStatusReporter.reportAndroidIdConsent();
            PrivacyStatusReporter.reportDeviceIdConsent();
        }
    }
}
