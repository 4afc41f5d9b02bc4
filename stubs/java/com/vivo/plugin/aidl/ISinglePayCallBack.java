package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the AIDL single-pay callback of vivo service apps older than 600. */
public interface ISinglePayCallBack extends IInterface {
    void onSinglePayResult(String cpOrderNumber, String transNo, boolean success) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
