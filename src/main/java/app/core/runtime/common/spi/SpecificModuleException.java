/*
 * Narrower ModuleException that carries only a message and adds no state, so handlers can catch it
 * apart from its parent.
 */
package app.core.runtime.common.spi;

public class SpecificModuleException extends ModuleException {

    private static final long serialVersionUID = 6830063487001091803L;

    /**
     * Constructor.
     *
     * @param message Error message.
     */
    public SpecificModuleException(final String message) {
        super(message);
    }

}
