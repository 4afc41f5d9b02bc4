/*
 * Thin facade over EventDispatcher and PrefStore. Event, listener and list calls are forwarded
 * unchanged to the EventDispatcher singleton. The setting getters read PrefStore under a key built
 * from a decoded prefix followed by the caller's key.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.worker.store.prefs.PrefStore;
import app.common.common.base.base.StringDecoder;

public class EventBridge {

    public interface AdContentListener {
        void onEvent(String adEvent, HashMap<String, String> map);
    }

    /**
     * Public and mutable, so any caller can replace or clear the shared instance.
     */
    public static EventBridge instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static EventBridge getInstance() {
        if (instance == null) {
            instance = new EventBridge();
        }
        return instance;
    }

    public void addListener(AdContentListener listener) {
        EventDispatcher.getInstance().registerListener(listener);
    }

    public void dispatchEvent(String adEvent, HashMap<String, String> map) {
        EventDispatcher.getInstance().postEvent(adEvent,map);
    }

    // setting keys carry an encoded prefix
    public boolean getBooleanSetting(String key) {
        // Missing keys read as false. Each getter passes a different second argument to
        // StringDecoder.decode, so the getters do not share a key space.
        return PrefStore.getBoolean(StringDecoder.decode(new byte[]{}, 10) + key, false);
    }

    public void submitList(ArrayList<String> list) {
        EventDispatcher.getInstance().postList(list);
    }

    public long getLongSetting(String key) {
        // Returns -1 when the key is absent, unlike the int getters, which return 0.
        return PrefStore.getLong(StringDecoder.decode(new byte[]{}, 219) + key, -1);
    }

    public int getIntSetting(String key) {
        return PrefStore.getInt(StringDecoder.decode(new byte[]{}, 53) + key, 0);
    }

    /**
     * Reads a different prefix from getIntSetting, so the same key can hold two separate values.
     */
    public int getIntOption(String key) {
        return PrefStore.getInt(StringDecoder.decode(new byte[]{}, 253) + key, 0);
    }
}
