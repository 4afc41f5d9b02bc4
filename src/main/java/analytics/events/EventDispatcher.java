/*
 * Fans analytics events out to every registered listener in registration order. EventHub feeds it,
 * and posting a list turns each name into its own event with no values.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands analytics events to the registered listeners; a list is handed on as one event per entry. */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * The copy-on-write list lets listeners register while a post is running. Such a listener
     * misses the event in progress and gets the next one.
     */
    public final CopyOnWriteArrayList<EventBridge.AdContentListener> listeners = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerListener(EventBridge.AdContentListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void postEvent(String name, HashMap<String, String> values) {
        for (EventBridge.AdContentListener listener : listeners) {
            listener.onEvent(name, values);
        }
    }

    public void postList(ArrayList<String> names) {
        if (names == null) return;
        for (String name : names) {
            postEvent(name, new HashMap<>());
        }
    }
}
