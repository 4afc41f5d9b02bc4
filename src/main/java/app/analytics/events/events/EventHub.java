/*
 * Acts as a gate in front of EventDispatcher. Events tracked before initialize are dropped, not
 * queued, while subscribers may register at any time because register ignores the flag.
 */
package app.analytics.events.events;

import java.util.HashMap;

import analytics.events.EventDispatcher;
import app.analytics.events.events.app.EventSubscriber;

/** The analytics modules' event entry: once initialized, events go to the subscribers through the dispatcher. */
public class EventHub {
    private static final EventHub INSTANCE = new EventHub();

    public boolean initialized;

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * After initialize, each call reaches every registered subscriber synchronously on the
     * caller's thread.
     */
    public void trackEvent(String name, HashMap<String, String> values) {
        if (initialized) {
            EventDispatcher.getInstance().postEvent(name, values);
        }
    }

    public void register(EventSubscriber subscriber) {
        EventDispatcher.getInstance().registerListener(subscriber);
    }
}
