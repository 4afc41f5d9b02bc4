package app.image.core.loader.util;

import com.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/** Records a measured value as an analytics event. */
public class AnalyticsHelper {
    public static void record(String event, String key, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        StatsReporter.reportEvent(event, params);
    }
}
