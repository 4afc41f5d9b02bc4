package app.core.runtime.common.ui.display;

/** Something the runtime shows and closes. */
public interface Display {
}
