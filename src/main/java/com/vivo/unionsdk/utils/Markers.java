package com.vivo.unionsdk.utils;

import android.os.Build;

/** Marker of this device in remote switch lists: its model name. */
public final class Markers {
    public static String getMarker() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
