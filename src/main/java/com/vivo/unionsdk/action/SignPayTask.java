/*
 * Runnable that starts a sign-pay request when the manager is ready for calls; otherwise it stores
 * the request as pending action 5 and shows a progress dialog. When ready, it validates the
 * SignPayInfo and reports -3 on failure. If the session manager reports the pay version ready, it
 * registers the callback under the CP agreement number and sends JumpCommand code 49; otherwise it
 * reports -1.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class SignPayTask implements Runnable {

    public final SdkManager manager;
    public final SignPayInfo signPayInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(SdkManager manager, SignPayInfo signPayInfo, SignPayResultCallback callback, Activity activity) {
        this.manager = manager;
        this.signPayInfo = signPayInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(manager)) {
            SdkManager.setPendingAction(manager, -1);
            // Invalid info is logged and answered with -3 and a null result before any callback is
            // registered.
            if (!signPayInfo.check()) {
                Logger.e(StringDecoder3.decode(new byte[]{}, 158), signPayInfo.toString());
                callback.onSignPayResult(-3, null);
                return;
            }
            if (SdkManager.getSessionManager(manager).isPayVersionReady(activity)) {
                SdkManager.getPendingSignCallbacks(manager).put(signPayInfo.getCpAgreementNo(), callback);
                if(TextUtils.isEmpty(signPayInfo.getUid())){
                    // An empty uid is filled with the display name of the plugin registry entry
                    // for the manager's package. With no entry, the uid stays empty.
                    PluginEntry entry = PluginRegistry.getInstance().getPluginByPackage(SdkManager.getPackageName(manager));
                    if(entry != null){
                        signPayInfo.setUid(entry.getDisplayName());
                    }
                }
                JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                return;
            }
            // Reached only when the version check fails; the callback was not registered in this
            // case.
            callback.onSignPayResult(-1, null);
        } else {
            SdkManager.setPendingAction(manager, 5);
            SdkManager.setPendingActivity(manager, activity);
            SdkManager.setPendingSignInfo(manager, signPayInfo);
            SdkManager.setPendingSignCallback(manager, callback);
            SdkManager.showProgressDialog(manager, activity);
        }
    }
}
