package com.qq.e.comm.util;

import android.util.Log;

/** The SDK's public log (tag "gdt_ad_mob"). */
public class GDTLogger {

    public static void w(String msg, Throwable t) {
        Log.w("gdt_ad_mob", msg, t);
    }
}
