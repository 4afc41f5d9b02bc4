package com.vivo.mobilead.util;

/** Request timestamps. */
public class TimeUtils {
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
