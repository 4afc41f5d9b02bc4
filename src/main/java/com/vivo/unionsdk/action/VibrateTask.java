/*
 * Stores the vibrate callback and sends a parameterless status request; the answer reaches the
 * stored callback later.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.VibrateStatusCommand;
import com.vivo.unionsdk.open.VibrateStatusCallback;

// Asks the service app for the vibrate status; -1 at once when it cannot be asked.
public class VibrateTask implements Runnable {
    private final SdkManager manager;
    private final VibrateStatusCallback callback;

    public VibrateTask(SdkManager manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        // The request needs both readiness and the session's pay ability. If either is missing,
        // the callback gets -1 at once and is not stored.
        if (!SdkManager.checkSdkReady(manager, false) || !SdkManager.getSessionManager(manager).hasPayAbility()) {
            callback.onReceivedVibrateStatus(-1);
            return;
        }
        // Stored before sending so the reply has a target; a second request before the reply
        // replaces the first callback.
        SdkManager.setVibrateCallback(manager, callback);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageName(manager), new VibrateStatusCommand());
    }
}
