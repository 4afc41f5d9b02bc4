/*
 * Callback contract told when a Display is shown and again when it is closed.
 */
package app.core.runtime.common.spi;

import app.core.runtime.common.ui.display.Display;

public interface DisplayListener {

    public abstract void notifyShown(final Display callback);

    public abstract void notifyClosed(final Display callback);

}
