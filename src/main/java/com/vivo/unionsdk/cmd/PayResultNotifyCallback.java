/*
 * Builds an OrderResultInfo from the notice's transaction number, cp order number and price. It
 * then passes that info to SdkManager.onPayResult together with the raw code string and the
 * byCpOrder flag.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;


import com.vivo.unionsdk.open.OrderResultInfo;

// Result of a pay or recharge the service app ran.
public class PayResultNotifyCallback extends Callback {
    public static final int KEY = 20003;

    public PayResultNotifyCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        OrderResultInfo info = new OrderResultInfo.Builder()
                .transNo(getParam("transNo"))
                .cpOrderNumber(getParam("cpOrderNumber"))
                .productPrice(getParam("price"))
                .resultCode(getIntParam("code", -100))
                .build();
        SdkManager.getInstance().onPayResult(info, getParam("code"), getBoolParam("byCpOrder"));
    }
}
