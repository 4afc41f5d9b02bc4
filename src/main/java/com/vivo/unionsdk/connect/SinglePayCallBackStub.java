package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

// Results of a pay by cp order number from a vivo service app older than 600.
public class SinglePayCallBackStub extends ISinglePayCallBack.Stub {
    public SinglePayCallBackStub(AidlServiceManager manager) {
    }

    @Override
    public void onSinglePayResult(String cpOrderNumber, String transNo, boolean success) {
        OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(cpOrderNumber).transNo(transNo).build();
        if (success) {
            SdkManager.getInstance().onPaySuccess(info, true);
        } else {
            SdkManager.getInstance().onPayFailed(info, false, true);
        }
    }
}
