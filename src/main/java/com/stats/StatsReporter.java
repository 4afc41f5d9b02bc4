package com.stats;

/** Stats reporting: switched on once the SDK's ads setup has run. */
public final class StatsReporter {
    public static boolean enabled;

    public static void readEnabled() {
        enabled = true;
    }
}
