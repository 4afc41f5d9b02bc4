package app.core.runtime.common;

/** A log write that failed. */
public class LogException extends Exception {
}
