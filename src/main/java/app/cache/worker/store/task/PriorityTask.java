/*
 * A Runnable that brackets doWork with the optional listener's onBegin and onEnd; if doWork
 * throws, onEnd is not called. The priority is only stored and read back here.
 */
package app.cache.worker.store.task;

public abstract class PriorityTask implements Runnable {
    public AdListener listener;
    public int priority = 0;

    @Override
    public void run() {
        if (null != listener) {
            listener.onBegin(this);
        }

        this.doWork();

        if (null != listener) {
            listener.onEnd(this);
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void doWork();

    public int getPriority() {
        return priority;
    }
}
