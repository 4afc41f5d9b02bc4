/*
 * Forwards tagged info and error messages to LogOutput, but only while the shared volatile enabled
 * flag is true.
 */
package com.vivo.mobilead.observer;

import protection.logging.LogOutput;

public class DebugLog {
    private static volatile boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            LogOutput.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            LogOutput.error(tag, msg);
        }
    }
}
