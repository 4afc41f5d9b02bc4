package com.qq.e.comm.plugin.util;

/** Short log line, into the plugin's log. */
public class LogUtil {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
