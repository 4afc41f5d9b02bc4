package app.core.log.ads.base;

import app.cache.worker.store.cache.PersistentSingleton;

/** One kept instance per subclass, typed. */
public class AdMediator {
    public static <T> T getInstance(Class<T> type) {
        return type.cast(PersistentSingleton.getInstance(type));
    }
}
