/*
 * Runs PriorityTask work on one of three thread pools owned by a single shared instance. dispatch
 * maps a number to a pool. execute and executeDelayed wrap a Runnable in a PriorityTask that
 * waits, logs, and then runs the Runnable on the cached pool.
 */
package app.cache.worker.store.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.base.common.log.Logger;
import app.worker.worker.store.store.StringDecoder;

public class TaskExecutor {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public TaskExecutor() {
        this.fixedPool = Executors.newFixedThreadPool(2);
        this.cachedPool = Executors.newCachedThreadPool();
        this.singlePool = Executors.newSingleThreadExecutor();
    }

    public static final class InstanceHolder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    // 1 = single thread, 2 = cached pool, 3 = fixed pool of two threads
    public void dispatch(final PriorityTask task, int threadType) {
        ExecutorService pool;
        switch (threadType) {
            case 3:
                pool = fixedPool;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 1:
                pool = singlePool;
                break;
            default:
                // Any type other than 1, 2 or 3 drops the task without running it and without
                // raising an error.
                return;
        }
        pool.execute(task);
    }

    public void executeCached(final PriorityTask task) {
        dispatch(task, 2);
    }

    public void execute(final Runnable runnable) {
        executeDelayed(runnable, 0L);
    }

    public void executeDelayed(final Runnable runnable, final long delay) {
        // A null runnable is ignored.
        if (null != runnable) {
            PriorityTask task = new PriorityTask() {
                @Override
                public void doWork() {
                    try {
                        // The delay blocks the worker thread, so each waiting task holds a
                        // cached-pool thread. If the wait is interrupted, the runnable still runs
                        // straight away.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String task = StringDecoder.decode(new byte[]{}, 245) + this.getPriority();
                    Logger.log(StringDecoder.decode(new byte[]{}, 223), task);
                    runnable.run();
                }
            };
            // The priority is the current time in whole seconds, so 5000 ms gives 5.
            int proprity = new Long(System.currentTimeMillis() / 1000L).intValue();
            task.setPriority(proprity);
            this.executeCached(task);
        }
    }
}
