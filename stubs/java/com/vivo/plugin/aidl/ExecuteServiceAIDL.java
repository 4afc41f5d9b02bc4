/*
 * Declares the calls a game makes on the service app; asInterface gives null for a binder that is
 * not local, where AIDL-generated code would return a proxy to the other process.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the vivo game service app (bound by the union SDK).
 * Only an in-process binder is supported: asInterface returns the local implementation.
 */
public interface ExecuteServiceAIDL extends IInterface {
    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    void doCommand(int commandKey, String jsonArgs, String pkg, int sdkVersion) throws RemoteException;

    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String channel, int registerType, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        public static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
