package com.qq.e.comm.plugin.module;

import com.qq.e.comm.plugin.util.Logger;

/** The plugin's module registry; init() opens it once. */
public class ModuleRegistry {

    private static volatile boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            Logger.log("module", "registry ready");
        }
    }
}
