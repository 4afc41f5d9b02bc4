package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

// Pay and recharge results (by transNo) from a vivo service app older than 600.
public class PayAndRechargeCallBackStub extends IPayAndRechargeCallBack.Stub {
    public PayAndRechargeCallBackStub(AidlServiceManager manager) {
    }

    @Override
    public void onPayResult(String transNo, String price, int code) {
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).productPrice(price).resultCode(code).build();
        SdkManager.getInstance().onPayResult(info, String.valueOf(code), false);
    }
}
