/*
 * Asks the server side to cancel vibration for the host app. It acts only when the owning
 * SdkManager reports it is ready for calls and the session reports pay ability. Otherwise it does
 * nothing or only logs a warning.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import shield.core.core.text.text.StringDecoder3;

public class CancelVibrateTask implements Runnable {
    public final SdkManager owner;

    public CancelVibrateTask(SdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When the owner is not ready, the task silently does nothing, and unlike LaunchJumpTask
        // no pending action is recorded.
        if (SdkManager.isReadyForCalls(owner)) {
            if(!SdkManager.getSessionManager(owner).hasPayAbility()) {
                Logger.logWarn(StringDecoder3.decode(new byte[]{}, 33),StringDecoder3.decode(new byte[]{}, 3));
                return;
            }
            CancelVibrateCommand cmd = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
