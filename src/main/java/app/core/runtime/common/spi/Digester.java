/*
 * Contract for turning a Bridge into a single result, typed only as Object.
 */
package app.core.runtime.common.spi;

import app.core.runtime.common.bridge.Bridge;

public interface Digester {

    Object digest(
        final Bridge bridge
    );
}
