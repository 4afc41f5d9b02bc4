package com.svowuj;

/**
 * Stand-in for the native library behind com.velverex.SettingsHelper.OjdUXNTKvUrjHS (its .so is not
 * in the project and would not load on the JVM). Loading it finds nothing, so it stays unloaded and
 * the native config is never asked.
 */
public final class NativeBridge {
    public static boolean loaded;

    public static void loadLibrary() {
        loaded = false;
    }
}
