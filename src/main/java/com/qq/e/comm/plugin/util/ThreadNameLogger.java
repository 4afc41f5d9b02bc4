/*
 * Runnable that logs the name of the thread running it, then calls SystemInfo.logSystemInfo.
 */
package com.qq.e.comm.plugin.util;

import shield.strings.strings.decode.decode.AdMediator;

public final class ThreadNameLogger implements Runnable {
    @Override
    public void run() {
        Logger.log(AdMediator.timer(new byte[]{}, 0x53), new Object[]{Thread.currentThread().getName()});
        SystemInfo.logSystemInfo();
    }
}
