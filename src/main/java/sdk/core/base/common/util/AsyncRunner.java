package sdk.core.base.common.util;

import sdk.core.base.common.ServiceTable;

public final class AsyncRunner {
    /** Runs the task on the main thread after the delay. */
    public static void post(Runnable task, long delayMs) {
        ServiceTable.getMainHandler().postDelayed(task, delayMs);
    }
}
