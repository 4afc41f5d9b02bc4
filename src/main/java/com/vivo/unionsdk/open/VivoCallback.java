/*
 * Receives a command, its code and its result as strings; sendCommand takes it.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String code, String result);
}
