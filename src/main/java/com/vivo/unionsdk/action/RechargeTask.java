/*
 * Runnable that starts a recharge when the manager is ready for calls; otherwise it records the
 * request as pending action 3 with its activity, info and callback, and shows a progress dialog.
 * When ready, it assigns a fresh transaction number from SdkManager.nextSequence and stores the
 * callback under that number. It then sends JumpCommand code 13, or, when the installed version
 * code is below 622, answers at once with result -1.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.CommonUtils;

import java.util.Map;

import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class RechargeTask implements Runnable {
    public final SdkManager manager;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(SdkManager manager, VivoRechargeInfo rechargeInfo, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.rechargeInfo = rechargeInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(manager)) {
            SdkManager.setPendingAction(manager, -1);
            // The transaction number is set first because the callback is keyed by it and the
            // parameter map is built after it.
            rechargeInfo.setTransNo(String.valueOf(SdkManager.nextSequence()));

            Map<String, String> map = rechargeInfo.toMapParams();

            //保存请求的回调函数
            SdkManager.getPendingPayCallbacks(manager).put(rechargeInfo.getTransNo(), callback);

            map.put(StringDecoder3.decode(new byte[]{}, 172), String.valueOf(true));

            // Example: version code 621 gets the immediate -1 result; 622 or higher sends code 13.
            if (CommonUtils.getVersionCode(activity, StringDecoder3.decode(new byte[]{}, 77)) < 622) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                // The callback is read back from the map it was just stored in, then removed, so
                // the -1 result reaches the caller and no entry is left behind.
                manager.dispatchPayResult(-1, resultInfo, (VivoPayCallback) SdkManager.getPendingPayCallbacks(manager).get(transNo));
                SdkManager.getPendingPayCallbacks(manager).remove(transNo);
                return;
            }
            JumpCommand jumpCommand = new JumpCommand(activity, 13, map);

            //支付请求命令提交服务端
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
        } else {
            // Code 3 marks a deferred recharge; no pay type is stored for this path.
            SdkManager.setPendingAction(manager, 3);
            SdkManager.setPendingActivity(manager, activity);
            SdkManager.setPendingRechargeInfo(manager, rechargeInfo);
            SdkManager.setPendingPayCallback(manager, callback);
            SdkManager.showProgressDialog(manager, activity);
        }
    }
}
