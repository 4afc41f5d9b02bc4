package com.kwai.sodler.lib.ext;

/** Stand-in for the Kuaishou ad SDK's plugin errors (not served here). */
public class PluginError extends Exception {
    public PluginError(String message) {
        super(message);
    }

    public static class LoadError extends PluginError {
        public LoadError(String message) {
            super(message);
        }
    }
}
