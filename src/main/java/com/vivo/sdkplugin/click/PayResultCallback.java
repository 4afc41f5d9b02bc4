/*
 * Receives the pay info produced after the retain dialog's pay request. A null result reports
 * failure code 105 and cancels the retain dialog. Otherwise it submits the payment through the
 * current channel, passing a ChannelPayCallback that wraps this object.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import protect.strings.text.codec.decoder.AdMediator;
import protect.strings.text.codec.decoder.StringDecoder3;

public class PayResultCallback implements PayInfoListener {
    /**
     * Gives this callback a path back to the retain dialog for cancelling and for its activity.
     */
    public final RetainDialogClickListener clickListener;

    public PayResultCallback(RetainDialogClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        if (vivoPayInfo == null) {
            AuthSession.getInstance().onAuthFailed(105);
            clickListener.dialog.cancel();
        } else {
            // The dialog's activity is cast to Activity because submitPay takes one.
            Activity activity = (Activity) this.clickListener.dialog.getActivity();
            Logger.log(StringDecoder3.decode(new byte[]{}, 165), AdMediator.timer(new byte[]{}, 80));
            UnionSdkManager.getInstance().getChannel().submitPay(activity, vivoPayInfo, new ChannelPayCallback(this));
        }
    }
}
