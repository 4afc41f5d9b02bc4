package com.qq.e.comm.managers.plugin;

/** The SDK's plugin manager: the version of the plugin it runs. */
public class PM {

    private static final int PLUGIN_VERSION = 1;

    public int getPluginVersion() {
        return PLUGIN_VERSION;
    }
}
