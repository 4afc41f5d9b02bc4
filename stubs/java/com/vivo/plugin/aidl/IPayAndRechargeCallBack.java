package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the AIDL pay/recharge callback of vivo service apps older than 600. */
public interface IPayAndRechargeCallBack extends IInterface {
    void onPayResult(String transNo, String price, int code) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
