package com.vivo.mobilead.util.fetch;

import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

/** On the loader's thread: joins a load to the fetch already running for its URL, or loads again once that is over. */
public class PendingTaskRunnable extends SafeRunnable {
    private final LoadTask task;

    public PendingTaskRunnable(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        AdFetchTask running = (AdFetchTask) ImageLoader.getTasks().get(task.url);
        if (running != null) {
            running.addListener(task.listener);
        } else {
            TaskExecutor.execute(new LoadTask(task.loader, task.url, task.listener));
        }
    }
}
