package com.vivo.mobilead.util.threading;

import com.vivo.mobilead.util.LogUtil;

/** A Runnable whose failure is logged instead of ending the thread it runs on. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.error("SafeRunnable", "task failed: " + t, t);
        }
    }

    public abstract void safelyRun();
}
