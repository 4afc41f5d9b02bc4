package app.core.runtime.common;

/** Base of the runtime's checked exceptions. */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
