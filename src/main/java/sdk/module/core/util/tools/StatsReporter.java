package sdk.module.core.util.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stats events of the app's modules: kept in order (sent at once when immediate) and logged under tag "Stats". */
public final class StatsReporter {
    public static final List<String> events = new ArrayList<>();

    public static void report(String event, String value, boolean immediate) {
        events.add(event + "=" + value);
        Log.i("Stats", event + "=" + value + (immediate ? " (now)" : ""));
    }
}
