/*
 * Sends analytics events through MobclickAgent, using the application context from Utils.getApp().
 */
package app.core.stats.stats.common;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Sends ad statistics events to the analytics service. */
public class EventTracker {
    public static void trackEvent(String event, Map<String, String> params) {
        // Copies params into an Object-valued map, the type onEventObject takes; a null params map
        // throws here.
        MobclickAgent.onEventObject(Utils.getApp(), event, new HashMap<String, Object>(params));
    }

    public static void trackPlainEvent(String event) {
        MobclickAgent.onEventObject(Utils.getApp(), event, new HashMap<String, Object>());
    }
}
