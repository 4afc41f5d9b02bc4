package com.qq.e.comm.plugin.error;

/** An ad failure with its error code. */
public class AdException extends Exception {

    private final int errorCode;

    public AdException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
