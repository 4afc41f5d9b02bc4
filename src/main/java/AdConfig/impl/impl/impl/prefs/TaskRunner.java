package AdConfig.impl.impl.impl.prefs;

/** Runs the work of a config load. */
public interface TaskRunner {
}
