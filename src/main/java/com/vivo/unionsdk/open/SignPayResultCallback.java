/*
 * Receives the code and message that end a signPay request.
 */
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
