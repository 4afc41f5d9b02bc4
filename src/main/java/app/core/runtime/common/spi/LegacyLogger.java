/*
 * Deprecated contract for logging through a Runner, a Logger and a Bridge, returning the LogId
 * that results.
 */
package app.core.runtime.common.spi;

import java.io.IOException;

import app.core.runtime.common.LogException;
import app.core.runtime.common.LogId;
import app.core.runtime.common.Logger;
import app.core.runtime.common.Runner;
import app.core.runtime.common.bridge.Bridge;

@Deprecated
public interface LegacyLogger {

    /**
     * Implementations may fail with LogException or IOException, so callers must handle both
     * checked exceptions.
     */
    public abstract LogId log(
        final Runner runner,
        final Logger logger,
        final Bridge bridge
        ) throws LogException, IOException;

}
