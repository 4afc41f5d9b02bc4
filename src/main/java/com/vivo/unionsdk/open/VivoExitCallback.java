/*
 * Receives the user's choice from the exit flow: confirm or cancel.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
    void onExitCancel();
}
