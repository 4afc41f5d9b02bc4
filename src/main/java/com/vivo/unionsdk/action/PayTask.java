/*
 * Runnable that either starts a payment now or, if the manager is not ready for calls, stores it
 * on the manager as pending action 2 and shows a progress dialog. When ready, it clears the
 * pending code and asks the session manager to start the payment. It then registers the callback
 * under the pay info's callback key and picks a JumpCommand code from 27, 39 or 40, based on which
 * user identifiers are set and the installed app version. Finally it sends the command and reports
 * the payment.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.Channel;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.CommonUtils;

import java.util.Map;

import stringcrypt.runtime.core.codec.decode.AdMediator;
import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class PayTask implements Runnable {

    public final SdkManager manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;
    public final int payType;

    public PayTask(SdkManager manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback, int payType) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(manager)) {
            // -1 replaces the pending code that the else branch sets to 2.
            SdkManager.setPendingAction(manager, -1);
            if (SdkManager.isDebuggable(manager)) {
                Toast.makeText(SdkManager.getContext(manager), ResUtil.getString(AdMediator.timer(new byte[]{}, 254)), Toast.LENGTH_LONG).show();
            }

            //是否传了extUid
            boolean isChannelCp = !TextUtils.isEmpty(payInfo.getExtUid());

            //校验activity是否有效
            if(payInfo.hasSecondNum() && !SdkManager.getSessionManager(manager).isPayVersionSupported(activity)){
                return;
            }

            // When startPayWithFallback returns false, nothing further happens here: no callback
            // is stored, no command is sent and no report is made.
            if (SdkManager.getSessionManager(manager).startPayWithFallback(activity, payInfo, callback, payType, SdkManager.getAppType(manager), isChannelCp)) {
                SdkManager.reportAction(manager);

                //保存请求的回调函数
                SdkManager.getPendingPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);

                // With neither extUid nor access openid set, code 27 is used for installed version
                // codes below 1500 and 39 otherwise. With either set, code 40 is used.
                JumpCommand command = null;
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {//两个字段都没有值
                    // Example: version code 1499 takes the conversion branch; 1500 or higher takes
                    // the code 39 branch.
                    if (CommonUtils.getVersionCode(SdkManager.getContext(manager), AdMediator.timer(new byte[]{}, 244)) < 1500) {
                        //版本低于1500时转换金额单位
                        payInfo.unitConvert();
                        // The map is built after unitConvert, so it carries the converted values.
                        Map<String, String> map = payInfo.toMapParams();
                        map.put(AdMediator.timer(new byte[]{}, 92), String.valueOf(payType));
                        Channel channel = SdkManager.getLoginController(manager).getChannel();
                        // Code 27 is built only when the login controller's channel is an
                        // AidlServiceManager, after registerClient(0) is called on it.
                        if (channel instanceof AidlServiceManager) {
                            ((AidlServiceManager) channel).registerClient(0);
                            command = new JumpCommand(activity, 27, map);
                        }
                    } else {
                        Map<String, String> map = payInfo.toMapParams();
                        map.put(AdMediator.timer(new byte[]{}, 51), String.valueOf(payType));
                        command = new JumpCommand(activity, 39, map);
                    }
                } else {
                    Channel channel = SdkManager.getLoginController(manager).getChannel();
                    // This branch builds its map through SdkManager.buildPayParams instead of
                    // payInfo.toMapParams.
                    Map<String, String> map = SdkManager.buildPayParams(manager, payInfo);
                    map.put(StringDecoder3.decode(new byte[]{}, 175), String.valueOf(payType));
                    if (channel instanceof AidlServiceManager) {
                        command = new JumpCommand(activity, 40, map);
                    }
                }

                SdkManager.logPayInfo(manager, payInfo);
                //支付请求命令提交服务端
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);

                //上报支付请求
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Code 2 marks a deferred payment. The activity, pay info, callback and pay type are
            // each stored separately on the manager.
            SdkManager.setPendingAction(manager, 2);
            SdkManager.setPendingActivity(manager, activity);
            SdkManager.setPendingPayInfo(manager, payInfo);
            SdkManager.setPendingPayCallback(manager, callback);
            SdkManager.setPendingPayType(manager, payType);
            SdkManager.showProgressDialog(manager, activity);
        }
    }
}
