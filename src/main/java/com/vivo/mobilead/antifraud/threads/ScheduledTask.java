package com.vivo.mobilead.antifraud.threads;

/** A task that posts itself to one of HandlerManager's threads. */
public abstract class ScheduledTask implements Runnable {
    private final boolean repeat;
    private final int threadType;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean dropRepeat;

    public ScheduledTask(boolean repeat, int threadType) {
        this(repeat, threadType, false, 0L, false);
    }

    public ScheduledTask(boolean repeat, int threadType, boolean atFront, long delayMillis, boolean dropRepeat) {
        this.repeat = repeat;
        this.threadType = threadType;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.dropRepeat = dropRepeat;
    }

    /** Posts the task; a repeatable task drops an earlier pending post of itself. */
    public void schedule() {
        HandlerManager.getInstance().postTask(this, threadType, atFront, delayMillis, dropRepeat || repeat);
    }
}
