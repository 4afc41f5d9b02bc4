package app.cache.worker.store.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per subclass for the life of the process, made on first request.
 */
public class PersistentSingleton {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
