package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the AIDL account callback of vivo service apps older than 600. */
public interface IAccountCallBack extends IInterface {
    void onAccountLogin(String openId, String authToken, String userName) throws RemoteException;

    void onAccountLogout(int code) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
