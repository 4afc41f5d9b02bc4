/*
 * Maps a real-name info result onto SdkManager.notifyRealNameStatus codes for the owning
 * RealNameTask's SdkManager. Adults get 0, a failure gets 3 and minors on older services get 4.
 * Newer services get jump command 53 instead.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.Channel;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import shield.core.core.text.text.AdMediator;
import shield.core.core.text.text.StringDecoder3;

public class RealNameCallback implements VivoRealNameInfoCallback {
    public final RealNameTask owner;

    public RealNameCallback(RealNameTask owner) {
        this.owner = owner;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isAdult, int ageRange) {
        if (isAdult) {
            SdkManager.notifyRealNameStatus(owner.owner, 0);
        } else {
            // For minors, nothing happens when the channel is not an AidlServiceManager.
            Channel channel = SdkManager.getLoginController(owner.owner).getChannel();
            if (channel instanceof AidlServiceManager) {
                AidlServiceManager serviceChannel = (AidlServiceManager) channel;
                if (serviceChannel.isVersionBelow5300()) {
                    SdkManager.notifyRealNameStatus(owner.owner, 4);
                } else {
                    HashMap<String, String> input = new HashMap<>();
                    // This path sends a command instead of notifying a status, using the task's
                    // activity for both the command and its package name.
                    input.put(StringDecoder3.decode(new byte[]{}, 249), AdMediator.timer(new byte[]{},173));
                    JumpCommand cmd = new JumpCommand(owner.activity, 53, input);
                    CommandClient.getInstance().sendCommandToServer(owner.activity.getPackageName(), cmd);
                }
            }
        }
    }

    @Override
    public void onGetRealNameInfoFailed() {
        SdkManager.notifyRealNameStatus(owner.owner, 3);
    }
}
