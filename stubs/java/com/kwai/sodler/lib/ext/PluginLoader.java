package com.kwai.sodler.lib.ext;

/** Stand-in for the Kuaishou ad SDK's plugin loader (not served here); plugins only keep a reference to it. */
public final class PluginLoader {
}
