package com.kwai.sodler.lib.model;

/** Stand-in for the Kuaishou ad SDK's plugin description (not served here): the plugin's name. */
public class PluginInfo {
    public String name;
}
