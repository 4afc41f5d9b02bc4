/*
 * Callbacks fired as a PriorityTask begins and as it ends.
 */
package app.cache.worker.store.task;

public interface AdListener {
    void onBegin(PriorityTask task);

    void onEnd(PriorityTask task);
}
