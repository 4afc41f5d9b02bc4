package com.vivo.mobilead.util.fetch;

import com.vivo.mobilead.util.threading.SafeRunnable;

/** On the loader's thread: the URL's fetch is over, so a later load starts a new one. */
public class LoadFinishedRunnable extends SafeRunnable {
    private final LoadTask task;

    public LoadFinishedRunnable(LoadTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(task.url);
    }
}
