/*
 * Runs the exit flow: it stores the caller's exit callback on the SdkManager, then either confirms
 * the exit at once or passes the decision to the server through a jump command. The immediate path
 * is taken when the login channel is not an AidlServiceManager or reports a version below 600. On
 * that path the callback fires and is then cleared.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.Channel;
import com.vivo.unionsdk.open.VivoExitCallback;

import shield.core.core.text.text.StringDecoder3;

public class ExitTask implements Runnable {
    public final SdkManager owner;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitTask(SdkManager owner, VivoExitCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Debuggable owners show a long toast from a resource string before any exit handling.
        if (SdkManager.isDebuggable(owner)) {
            Toast.makeText(SdkManager.getContext(owner), ResUtil.getString(StringDecoder3.decode(new byte[]{}, 190)), Toast.LENGTH_LONG)
                    .show();
        }
        // The callback is stored before branching because the immediate paths read it back from
        // the owner; the jump path leaves it stored, and only the immediate paths reset it to
        // null.
        SdkManager.setExitCallback(owner, callback);
        Channel channel = SdkManager.getLoginController(owner).getChannel();
        if (channel instanceof AidlServiceManager) {
            AidlServiceManager serviceChannel = (AidlServiceManager) channel;
            if (serviceChannel.isVersionBelow600()) {
                // The older service gets a local confirmation without asking the server.
                SdkManager.getExitCallback(owner).onExitConfirm();
                SdkManager.setExitCallback(owner, null);
            } else {
                // This is jump code 31 with no extra parameters, addressed by the activity's
                // package name rather than the owner context's.
                JumpCommand cmd = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            SdkManager.getExitCallback(owner).onExitConfirm();
            SdkManager.setExitCallback(owner, null);
        }
    }
}
