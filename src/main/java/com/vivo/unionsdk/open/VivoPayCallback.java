/*
 * Receives a pay result code with the matching OrderResultInfo; pay, payV2, recharge and the other
 * pay calls take it.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
