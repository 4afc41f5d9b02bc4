package app.core.runtime.common;

/** What runs a runtime task. */
public interface Runner {
}
