/*
 * A mutable result built by chained setters, each returning this, and read through getters. Unset
 * fields stay 0, null and false, so a result counts as failed until setSuccess(true).
 */
package com.vivo.mobilead.util;

/** How an ad source's load ended: its source, success, and else the error code and message. */
public class LoadResult {
    private int source;
    private int code;
    private String message;
    private boolean success;

    /**
     * e.g. new LoadResult().setSource(2).setSuccess(true) needs no code or message.
     */
    public LoadResult setSource(int source) {
        this.source = source;
        return this;
    }

    public LoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    public LoadResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getSource() {
        return source;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
