/*
 * Sends a secretary jump command for the SDK's package only when the SDK is ready. Otherwise the
 * call ends silently, with no callback to tell the caller.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

// Opens the game secretary (messages) page of the service app.
public class SecretaryTask implements Runnable {
    private final SdkManager manager;

    public SecretaryTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (SdkManager.checkSdkReady(manager, true)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageName(manager), command);
        }
    }
}
