package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** The virtual views' log. */
public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
