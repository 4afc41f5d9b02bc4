/*
 * Receives the vibrate status integer asked for by requestVibrateStatus.
 */
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
