/*
 * Registers the community callback and sends a community jump command for the SDK's package.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

// Opens the game community in the service app; the result comes back by onCommunityResult.
public class CommunityTask implements Runnable {
    private final SdkManager manager;
    private final VivoCommunityCallback callback;

    public CommunityTask(SdkManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the SDK is not ready, the callback hears failure with code -1 at once and nothing
        // is sent.
        if (!SdkManager.checkSdkReady(manager, true)) {
            if (callback != null) {
                callback.onCommunityResult(false, String.valueOf(-1), null);
            }
            return;
        }
        // The callback is stored before sending so that CommunityStatusTask finds it when the
        // answer arrives. A later call replaces a callback that has not been answered.
        SdkManager.setCommunityCallback(manager, callback);
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.COMMUNITY);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageName(manager), command);
    }
}
