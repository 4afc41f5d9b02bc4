/*
 * Sends a GameVibrateCommand carrying the effect id given at construction. Like the cancel task,
 * it requires the owner to be ready for calls and the session to report pay ability.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import shield.core.core.text.text.AdMediator;
import shield.core.core.text.text.StringDecoder3;

public class GameVibrateTask implements Runnable {
    public final SdkManager owner;
    /**
     * The value is copied into the command unchanged, with no range check here.
     */
    public final int effectId;

    public GameVibrateTask(SdkManager owner, int effectId) {
        this.owner = owner;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(owner)) {
            if(!SdkManager.getSessionManager(owner).hasPayAbility()) {
                // Without pay ability the task only logs a warning and no command is built.
                Logger.logWarn(StringDecoder3.decode(new byte[]{}, 227),AdMediator.timer(new byte[]{},138));
                return;
            }
            GameVibrateCommand cmd = new GameVibrateCommand();
            cmd.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getContext(owner).getPackageName(), cmd);
        }
    }
}
