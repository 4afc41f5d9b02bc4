package com.qq.e.comm.plugin.core;

import android.os.SystemClock;

import com.qq.e.comm.plugin.util.Logger;

/** The plugin core: init() marks the start of the plugin (once). */
public class CoreManager {

    private static final CoreManager INSTANCE = new CoreManager();

    private long startElapsed;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (startElapsed == 0) {
            startElapsed = SystemClock.elapsedRealtime();
            Logger.log("core", "plugin started at " + startElapsed);
        }
    }
}
