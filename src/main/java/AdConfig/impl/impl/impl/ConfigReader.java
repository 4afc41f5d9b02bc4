package AdConfig.impl.impl.impl;

/** A settings type of the config loaders. */
public class ConfigReader {
}
