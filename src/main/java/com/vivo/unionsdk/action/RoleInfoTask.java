/*
 * Sends the game's role info to the service app as a command. When the role info is null or the
 * SDK is not ready, it does nothing and reports nothing.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RoleInfoCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoTask implements Runnable {
    private final SdkManager manager;
    private final VivoRoleInfo roleInfo;

    public RoleInfoTask(SdkManager manager, VivoRoleInfo roleInfo) {
        this.manager = manager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (roleInfo != null && SdkManager.checkSdkReady(manager, false)) {
            RoleInfoCommand command = new RoleInfoCommand();
            // setParams turns each value into a string and skips null keys and values.
            command.setParams(roleInfo.toMapParams());
            CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageName(manager), command);
        }
    }
}
