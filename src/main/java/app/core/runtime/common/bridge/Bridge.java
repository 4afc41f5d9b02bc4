package app.core.runtime.common.bridge;

/** The runtime's link to a module. */
public interface Bridge {
}
