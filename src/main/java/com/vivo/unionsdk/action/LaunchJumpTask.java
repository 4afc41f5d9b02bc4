/*
 * Drives the launch jump. When the SdkManager is ready, it clears the pending action and lets
 * tryStartPay decide whether to go on. It then builds a string parameter map, reports an event and
 * sends jump command 2. When the owner is not ready, it records pending action 0 with this
 * activity and shows a progress dialog.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import shield.core.core.text.text.AdMediator;
import shield.core.core.text.text.StringDecoder3;

public class LaunchJumpTask implements Runnable {
    public final SdkManager owner;
    public final Activity activity;

    public LaunchJumpTask(SdkManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(owner)) {
            // Sets the pending action marker to -1 before handling the call directly.
            SdkManager.setPendingAction(owner, -1);
            if (SdkManager.isDebuggable(owner)) {
                Toast.makeText(SdkManager.getContext(owner), ResUtil.getString(AdMediator.timer(new byte[]{},181)) , Toast.LENGTH_LONG)
                        .show();
            }
            // If tryStartPay returns false, nothing is reported or sent.
            if (SdkManager.getSessionManager(owner).tryStartPay(activity, SdkManager.getAppType(owner))) {
                HashMap<String, String> map = new HashMap<String, String>();
                // On this path the value is always the string "false".
                String isHyLaunch = String.valueOf(false);
                map.put(StringDecoder3.decode(new byte[]{}, 67), isHyLaunch);
                String appKey = AppInfoProvider.getInstance(SdkManager.getContext(owner)).getAppKey();
                map.put(AdMediator.timer(new byte[]{},246), appKey);
                // The extra entry is added only when ClientInfo allows the activity's package, and
                // its value is always the string "true".
                if (ClientInfo.getInstance(activity).isAllowed(activity.getPackageName(),false)) {
                    Logger.logInfo(AdMediator.timer(new byte[]{},79),AdMediator.timer(new byte[]{},89));
                    boolean allow_no_confirm = true;
                    String noConfirmlaunch = String.valueOf(allow_no_confirm);
                    map.put(AdMediator.timer(new byte[]{},37), noConfirmlaunch);
                }
                ReportHelper.reportArgs(SdkManager.getContext(owner), AdMediator.timer(new byte[]{},5), new String[]{});
                // The map holds two or three entries, depending on the check above.
                JumpCommand cmd = new JumpCommand(activity, 2, map);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            SdkManager.setPendingAction(owner, 0);
            SdkManager.setPendingActivity(owner, activity);
            // The dialog is shown on the caller's activity, which is also kept on the owner.
            SdkManager.showProgressDialog(owner, activity);
            Logger.logInfo(StringDecoder3.decode(new byte[]{}, 76),StringDecoder3.decode(new byte[]{}, 151));
        }
    }
}
