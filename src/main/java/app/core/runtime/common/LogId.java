package app.core.runtime.common;

/** The id of a written log entry. */
public interface LogId {
}
