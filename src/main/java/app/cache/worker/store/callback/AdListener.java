/*
 * Single callback that hands the implementer one string message per call.
 */
package app.cache.worker.store.callback;

public interface AdListener {

    public void onMessage(final String message);
}
