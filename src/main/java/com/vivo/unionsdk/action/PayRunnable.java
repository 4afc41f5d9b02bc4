/*
 * Runs one pay request against an SdkManager. When the manager is ready, it starts a pay session,
 * keeps the callback under the pay info's key, chooses a jump command by pay type and installed
 * client version, sends it through CommandClient and reports the payment. When it is not ready, it
 * saves the activity, pay info and callback on the manager as pending action 1 and shows a
 * progress dialog.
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

import guard.strings.data.decoder.impl.AdMediator;
import guard.strings.data.decoder.impl.StringDecoder3;

public class PayRunnable implements Runnable {
    public final Activity activity;
    public final VivoPayCallback callback;
    public final SdkManager controller;
    public final VivoPayInfo payInfo;

    public PayRunnable(SdkManager sdkManager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback) {
        this.controller = sdkManager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(this.controller)) {
            JumpCommand command = null;
            // Clears the pending action to -1 because this request is now handled directly.
            SdkManager.setPendingAction(this.controller, -1);
            if (SdkManager.isDebuggable(this.controller)) {
                Toast.makeText(SdkManager.getContext(this.controller), ResUtil.getString(StringDecoder3.decode(new byte[0], 8)), 1).show();
            }
            // A request with a second number goes on only if the session supports this pay
            // version. Otherwise it returns without calling the callback.
            if (!this.payInfo.hasSecondNum() || SdkManager.getSessionManager(this.controller).isPayVersionSupported(this.activity)) {
                // If startPay returns false, nothing is stored or sent.
                if (SdkManager.getSessionManager(this.controller).startPay(this.activity, this.payInfo, this.callback, SdkManager.getAppType(this.controller))) {
                    SdkManager.reportAction(this.controller);
                    // The callback is stored under getCallbackKey before the command goes out, so
                    // a result can be matched back to it.
                    SdkManager.getPendingPayCallbacks(this.controller).put(this.payInfo.getCallbackKey(), this.callback);
                    // The client version read here chooses the route. Versions below 1500 register
                    // on the AIDL channel first.
                    int appVersion = CommonUtils.getAppVersion(SdkManager.getContext(this.controller), AdMediator.decode(new byte[0], 47));
                    // Withhold payments are checked first and always use command 45, whatever the
                    // client version.
                    if (this.payInfo.isWithHoldPay()) {
                        command = new JumpCommand(this.activity, 45, SdkManager.buildPayParams(this.controller, this.payInfo));
                    } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                        // Old clients get units converted and a registration with 0 on the AIDL
                        // channel. Command 27 is built only when the channel is an
                        // AidlServiceManager.
                        if (appVersion < 1500) {
                            this.payInfo.unitConvert();
                            Channel channel = SdkManager.getLoginController(this.controller).getChannel();
                            if (channel instanceof AidlServiceManager) {
                                ((AidlServiceManager) channel).registerClient(0);
                                command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                            }
                        } else {
                            command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                        }
                    } else {
                        // Requests with an ext uid or access openid register the app type on old
                        // clients, with -1 mapped to 1. For example, app type -1 on version 1400
                        // calls registerClient(1). All versions then use command 3.
                        if (appVersion < 1500) {
                            int appType3 = SdkManager.getAppType(this.controller);
                            if (appType3 == -1) {
                                appType3 = 1;
                            }
                            Channel channel2 = SdkManager.getLoginController(this.controller).getChannel();
                            if (channel2 instanceof AidlServiceManager) {
                                ((AidlServiceManager) channel2).registerClient(appType3);
                            }
                        }
                        command = new JumpCommand(this.activity, 3, SdkManager.buildPayParams(this.controller, this.payInfo));
                    }
                    SdkManager.logPayInfo(this.controller, this.payInfo);
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                    ReportHelper.reportPay(this.activity, this.payInfo);
                    return;
                }
                return;
            }
            return;
        }
        // The manager is not ready, so the request is saved as pending action 1 along with
        // everything needed to run it later.
        SdkManager.setPendingAction(this.controller, 1);
        SdkManager.setPendingActivity(this.controller, this.activity);
        SdkManager.setPendingPayInfo(this.controller, this.payInfo);
        SdkManager.setPendingPayCallback(this.controller, this.callback);
        SdkManager.showProgressDialog(this.controller, this.activity);
    }
}
