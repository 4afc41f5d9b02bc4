package app.cache.worker.store;

/**
 * It declares no methods. The callback package's ResultCallback is the one carrying onResult.
 */
public interface StringDecoder3 {
}
