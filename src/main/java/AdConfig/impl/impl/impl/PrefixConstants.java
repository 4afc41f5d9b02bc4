package AdConfig.impl.impl.impl;

/** Failure of a config load. */
public class PrefixConstants extends Exception {
}
