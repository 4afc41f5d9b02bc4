package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the AIDL callback that the vivo service app calls on the game (app version 600+). */
public interface IClient extends IInterface {
    void doCommand(int commandKey, String jsonArgs) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
