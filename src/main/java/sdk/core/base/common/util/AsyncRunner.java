package sdk.core.base.common.util;

import sdk.core.base.common.AdMediator;

public final class AsyncRunner {
    /** Runs the task on the main thread after the delay. */
    public static void post(Runnable task, long delayMs) {
        AdMediator.getMainHandler().postDelayed(task, delayMs);
    }
}
