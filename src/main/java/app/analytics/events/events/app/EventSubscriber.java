package app.analytics.events.events.app;

import analytics.events.EventBridge;

/** Subscribes to the analytics events (name and values). */
public interface EventSubscriber extends EventBridge.AdContentListener {
}
