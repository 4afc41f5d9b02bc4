/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package app.cache.worker.store;

public interface AdInfo {
}
