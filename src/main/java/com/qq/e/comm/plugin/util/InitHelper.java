package com.qq.e.comm.plugin.util;

/** Start-up steps of the plugin: preInit() makes the SDK's cache folders, init() trims the cache in the background. */
public class InitHelper {

    public static void preInit() {
        FileCacheUtil.getCacheRootDir();
        FileCacheUtil.getPrivateCacheDir();
    }

    public static void init() {
        new CacheCleaner().cleanInBackground();
    }
}
