package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// Paid orders that the game has not confirmed yet (JSON array).
public class MissOrderResultCallback extends Callback {
    public static final int KEY = 20009;

    public MissOrderResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager.getInstance().handleMissOrder(getParam("orders"));
    }
}
