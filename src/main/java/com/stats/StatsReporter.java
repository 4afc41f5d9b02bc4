package com.stats;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** Stats reporting: switched on once the SDK's ads setup has run. */
public final class StatsReporter {
    public static boolean enabled;

    public static void readEnabled() {
        enabled = true;
    }

    // An event with its parameters to the analytics service, once reporting is on.
    public static void reportEvent(String event, Map<String, Object> params) {
        if (enabled) {
            MobclickAgent.onEventObject(Utils.getApp(), event, params);
        }
    }
}
