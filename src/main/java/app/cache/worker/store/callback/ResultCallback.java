/*
 * Single callback through which a result is delivered as one string.
 */
package app.cache.worker.store.callback;

public interface ResultCallback {

    public void onResult(String result);
}
