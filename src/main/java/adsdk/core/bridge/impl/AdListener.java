/*
 * Caches ad-entry listeners keyed by entry and class path, plus the registered service callbacks.
 * cacheSize mirrors the entry map's size, and clear, reached through AdEvent.clear, resets both
 * collections together.
 */
package adsdk.core.bridge.impl;

import java.util.ArrayList;
import java.util.HashMap;

import adsdk.core.api.module.ad.listener.AdEventListener;
import adsdk.core.api.module.ad.listener.callback.AdServiceListener;

/** The ad service's cache: event listeners by ad entry, registered callbacks, and the show frequency. */
public class AdListener {
    private static final AdListener INSTANCE = new AdListener();

    public final HashMap<String, AdEventListener> events = new HashMap<>();
    public final ArrayList<AdServiceListener> listeners = new ArrayList<>();
    public int frequency;
    public int cacheSize;

    public static AdListener getInstance() {
        return INSTANCE;
    }

    public void setFrequency(int frequency, Object source) {
        this.frequency = frequency;
    }

    /**
     * The key joins both parts with a slash, so "home" and "a.B" give "home/a.B". A second
     * listener for the same pair replaces the first and leaves cacheSize unchanged.
     */
    public void onEvent(String enterAd, String classPath, AdEventListener listener) {
        events.put(enterAd + "/" + classPath, listener);
        cacheSize = events.size();
    }

    public void register(AdServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    void clear() {
        events.clear();
        listeners.clear();
        cacheSize = 0;
    }
}
