/*
 * Sends a named command with a parameter string to the server through CommandClient once
 * SdkManager reports it is ready. When the installed version code read for the looked-up package
 * is 640 or lower, the callback receives an immediate result and nothing is sent. Otherwise the
 * callback is stored under the command name before the command goes out. If the manager is not
 * ready, the task does nothing and the callback is never called.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.CommonUtils;

import stringcrypt.runtime.core.codec.impl.AdMediator;

public class CommandSendTask implements Runnable {
    public final String commandName;
    public final VivoCallback callback;
    public final Context context;
    public final SdkManager manager;
    public final String params;

    public CommandSendTask(SdkManager manager, Context context, VivoCallback callback, String commandName, String params) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.commandName = commandName;
        this.params = params;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(this.manager)) {
            // The bound is inclusive. Version 640 takes the early result here, while
            // RealNameInfoTask treats 640 as new enough.
            if (CommonUtils.getAppVersionCode(this.context, AdMediator.timer(new byte[0], 113)) <= 640) {
                this.callback.onCallbackResult(this.commandName, AdMediator.timer(new byte[0], 110), "");
                return;
            }
            // The callback is registered before sending. A second pending command with the same
            // name replaces the earlier callback under that key.
            SdkManager.getPendingCallbacks(this.manager).put(this.commandName, this.callback);
            VivoUnionCommand cmd = new VivoUnionCommand();
            cmd.setCommandParams(this.commandName, this.params);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        }
    }
}
