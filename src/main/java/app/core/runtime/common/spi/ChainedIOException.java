/*
 * IOException that carries either a plain message or a wrapped cause, never both.
 */
package app.core.runtime.common.spi;

import java.io.IOException;

public class ChainedIOException extends IOException {

    private static final long serialVersionUID = -5596590843227115865L;

    public ChainedIOException(final String message){
        super(message);
    }

    public ChainedIOException(final Throwable cause){
        // The implicit no-argument super constructor runs first, so getMessage stays null rather
        // than showing the cause's text.
        initCause(cause);
    }

}
