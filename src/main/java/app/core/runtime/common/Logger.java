package app.core.runtime.common;

/** A log the runtime writes to. */
public interface Logger {
}
