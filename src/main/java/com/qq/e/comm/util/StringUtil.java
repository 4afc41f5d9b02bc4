package com.qq.e.comm.util;

/** String checks of the SDK. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
