package sdk.core.base.common.task;

/** A request's work, run off the main thread. */
public abstract class RequestTask {
    public abstract void onResult();
}
