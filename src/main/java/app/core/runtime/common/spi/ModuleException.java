package app.core.runtime.common.spi;

import app.core.runtime.common.BaseException;

/**
 * @see BaseException
 */
public class ModuleException extends BaseException {

    private static final long serialVersionUID = 4418824536372559326L;

    /**
     * Constructor
     *
     * @param message The error message
     */
    public ModuleException(final String message) {
        // Only the message is passed up; this class never attaches a cause.
        super(message);
    }

}
