package app.core.pay.order;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.cache.worker.store.prefs.PrefStore;

/** Record of the order events already reported (kept in the store), so a delivered order is reported once. */
public class OrderEventLog {
    private static final OrderEventLog instance = new OrderEventLog();
    private static final String KEY = "pay_order_events";
    private final Set<String> events = new HashSet<>();

    public static OrderEventLog getInstance() {
        return instance;
    }

    public void init(Context context) {
        refresh();
    }

    // Reads the recorded events again from the store.
    public void refresh() {
        events.clear();
        for (String event : PrefStore.getString(KEY, "").split("\n")) {
            if (!event.isEmpty()) {
                events.add(event);
            }
        }
    }

    public void onPause() {
    }

    // Another process may have recorded events meanwhile.
    public void onResume() {
        refresh();
    }

    public boolean matchesEvent(String event, String orderKey) {
        return events.contains(event + ":" + orderKey);
    }

    public void reportEvent(String event, String orderKey) {
        if (events.add(event + ":" + orderKey)) {
            PrefStore.putString(KEY, String.join("\n", events));
        }
    }
}
