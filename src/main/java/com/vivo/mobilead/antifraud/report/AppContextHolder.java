package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The anti-fraud module's application context and the device id it last received. */
public class AppContextHolder {
    public static volatile Context context;
    public static volatile String value;
}
