/*
 * Binds to an external Android service named by encoded strings and waits for the connection
 * callback to pass over its binder through a one-slot queue. It then makes a single binder
 * transaction, code 3, and returns the string the service replies with. The callback only puts
 * into the queue and getIdentifier only takes from it. Any failure yields an empty string.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringguard.runtime.core.decoder.impl.SecondaryStringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public final class IdentifierServiceClient extends IdProvider {

    private final Context context;

    /**
     * Capacity one, so it holds at most one binder, and a second put blocks until the first is
     * taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // An interrupt here is swallowed and the binder is not queued, so this connection
                // never reaches take.
                binderQueue.put(binder);
            } catch (InterruptedException re) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    };

    public IdentifierServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 249));
        intent.setAction(SecondaryStringDecoder.decode(new byte[]{}, 76));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, 117), packageName);
        // When binding fails, the method skips straight to the final empty-string return without
        // unbinding.
        boolean ok = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (ok) {
            try {
                // Blocks until the service connection hands over its binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 214));
                    // Flags 0 make the call synchronous. readException rethrows any exception the
                    // service wrote into the reply, and the catch below turns it into an empty
                    // string.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable throwable) {
                    // Both paths recycle the parcels and unbind before returning, so each
                    // successful bind is released once.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(serviceConnection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(serviceConnection);
                return result;
            } catch (Exception e) {
            }
        }
        return "";
    }
}
