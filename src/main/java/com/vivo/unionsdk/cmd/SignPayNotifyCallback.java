/*
 * Forwards the code, msg and key parameters of this notice unchanged to
 * SdkManager.onSignPayResult.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;


public class SignPayNotifyCallback extends Callback {
    public static final int KEY = 20005;

    public SignPayNotifyCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager.getInstance().onSignPayResult(getParam("code"), getParam("msg"), getParam("key"));
    }
}
