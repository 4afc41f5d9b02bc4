package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// Reply to the pre-pay check (jump 25): whether the pay may go on.
public class PayStateCallback extends Callback {
    public static final int KEY = 20004;

    public PayStateCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager.getSessionManager(SdkManager.getInstance())
                .onPayStateChanged(getBoolParam("stepTwo"), getBoolParam("error"), getIntParam("response", 0));
    }
}
