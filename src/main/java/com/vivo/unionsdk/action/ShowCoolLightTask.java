/*
 * Sends a ShowCoolLightCommand with the level given at construction, once the owner is ready for
 * calls. Unlike the vibrate tasks, it checks hasPayAbilityExt rather than hasPayAbility.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import shield.core.core.text.text.AdMediator;

public class ShowCoolLightTask implements Runnable {
    public final SdkManager owner;
    public final int level;

    public ShowCoolLightTask(SdkManager owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(owner)) {
            // Without the extended ability it logs a warning and sends nothing.
            if(!SdkManager.getSessionManager(owner).hasPayAbilityExt()) {
                Logger.logWarn(AdMediator.timer(new byte[]{},182),AdMediator.timer(new byte[]{},191));
                return;
            }
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
