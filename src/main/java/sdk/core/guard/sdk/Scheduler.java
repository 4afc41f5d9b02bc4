package sdk.core.guard.sdk;

import android.content.Context;

import sdk.core.base.base.common.CoreEventHub;

/** Starts the device's real-name check: the check's trigger reaches the core's callback. */
public final class Scheduler {
    private static final Scheduler instance = new Scheduler();

    public static Scheduler getInstance() {
        return instance;
    }

    public void schedule(Context context) throws InterruptedException {
        if (Thread.interrupted()) throw new InterruptedException();
        CoreEventHub.getInstance().notifyLoaded(1);
    }
}
