package AdConfig.impl.impl.impl.context;

/** The config loaders' own context. */
public class Context {
}
