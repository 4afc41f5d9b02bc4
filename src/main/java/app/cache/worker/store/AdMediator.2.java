/*
 * Receives one event at a time as a string key paired with an integer result code.
 */
package app.cache.worker.store;

public interface AdMediator {
    public void onEvent(String key, int resultCode);
}
