package analytics.events.events.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    public static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The event parameters as the analytics SDK takes them (name to value object). */
    public static HashMap<String, Object> wrapParams(HashMap<?, ?> params) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            map.put(String.valueOf(e.getKey()), e.getValue());
        }
        return map;
    }
}
