/*
 * Sets a static flag under the class lock on the first load() and logs once; later calls do
 * nothing.
 */
package com.qq.e.comm.plugin.kit;

import com.qq.e.comm.plugin.util.Logger;

/** Loads the plugin's kits once. */
public class KitLoader {

    private static volatile boolean loaded;

    public static synchronized void load() {
        if (!loaded) {
            loaded = true;
            Logger.log("kit", "kits loaded");
        }
    }
}
