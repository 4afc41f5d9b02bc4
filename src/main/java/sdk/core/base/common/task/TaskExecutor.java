/*
 * Runs request tasks on a single background thread through one shared instance.
 */
package sdk.core.base.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * With one worker thread, tasks run one at a time in submission order, and a slow task delays
     * all those queued after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void request(RequestTask task) {
        worker.execute(task::onResult);
    }
}
