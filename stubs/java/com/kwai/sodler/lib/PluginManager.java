package com.kwai.sodler.lib;

import com.kwai.sodler.lib.ext.PluginLoader;

/** Stand-in for the Kuaishou ad SDK's plugin manager (not served here): one shared plugin loader. */
public final class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final PluginLoader loader = new PluginLoader();

    public static PluginManager getInstance() {
        return instance;
    }

    public PluginLoader getLoader() {
        return loader;
    }
}
