package app.cache.worker.store;

/**
 * It declares no methods. The callback package's StringDecoder3 is the one carrying onResult.
 */
public interface StringDecoder3 {
}
