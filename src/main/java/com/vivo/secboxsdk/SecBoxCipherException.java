/*
 * Checked exception that carries a numeric error code alongside its message.
 */
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    public final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
