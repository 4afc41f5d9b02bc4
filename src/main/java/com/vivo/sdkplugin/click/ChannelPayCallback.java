package com.vivo.sdkplugin.click;

import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

/** Result of buying the game from the retain dialog: paid passes the authentication, anything else fails it with the pay code. */
public class ChannelPayCallback implements VivoPayCallback {
    public final PayResultCallback payCallback;

    public ChannelPayCallback(PayResultCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        if (code == 0) {
            AuthSession.getInstance().onAuthOk();
        } else {
            AuthSession.getInstance().onAuthFailed(code);
        }
    }
}
