/*
 * Holds a numeric load-failure code. Only code 0 gets a decoded message, so every other code,
 * including 1 and 2 from HttpDataTask, leaves getMessage returning null.
 */
package com.vivo.unionsdk.net;

import stringcrypt.runtime.core.codec.impl.StringDecoder3;

public class LoadError {
    /**
     * The only constructor always overwrites the default of -1.
     */
    private int code = -1;
    private String message;
    private boolean loaded = false;

    public LoadError(int code) {
        this.code = code;
        switch (code) {
            case 0:
                this.message = StringDecoder3.decode(new byte[0], 41);
                return;
            case 1:
            default:
                return;
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
