/*
 * Writes debug messages to AdLog under a decoded tag, but only while debugEnabled is true.
 */
package com.vivo.mobilead.device;

import adlog.output.AdLog;
import app.logging.text.codec.impl.AdMediator;

public final class LogUtil {

    private static boolean debugEnabled = false;

    public static void print(Object msg) {
        if (!debugEnabled) {
            return;
        }
        // A null message is replaced with a decoded placeholder so the toString call cannot throw.
        if (null == msg) {
            msg = AdMediator.timer(new byte[]{}, 5);
        }
        AdLog.write(AdMediator.timer(new byte[]{}, 61), msg.toString());
    }

}
