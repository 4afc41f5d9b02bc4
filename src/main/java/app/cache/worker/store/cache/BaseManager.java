package app.cache.worker.store.cache;

/** Base of the static helper managers; holds no state. */
public class BaseManager {
}
