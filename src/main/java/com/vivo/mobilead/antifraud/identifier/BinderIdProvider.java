/*
 * Reads an identifier string from a bound remote service over raw Binder IPC. The constructor's
 * ServiceConnection puts the delivered IBinder into a one-slot queue. readId binds to a decoded
 * component, blocks on that queue until the connection arrives, then sends transaction code 3 with
 * a decoded interface token and reads a string reply. An empty string is returned when binding
 * fails or any step throws.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import protect.strings.codec.runtime.decoder.AdMediator;
import protect.strings.codec.runtime.decoder.StringDecoder3;

public final class BinderIdProvider extends IdProvider {
    /**
     * Capacity 1 holds the single binder handed from the connection callback to the waiting
     * readId; put blocks while an earlier binder is still queued.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private Context context;

    public BinderIdProvider(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    binderQueue.put(binder);
                } catch (Exception ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder3.decode(new byte[]{}, 200));
        ComponentName component = new ComponentName(AdMediator.timer(new byte[]{}, 74), AdMediator.timer(new byte[]{}, 158));
        intent.setComponent(component);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not already
        // running.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // take() waits without a timeout, so readId must not run on the main thread, where
                // onServiceConnected is delivered.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder3.decode(new byte[]{}, 32));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows any exception written by the remote side, so the
                    // reply string is read only after a successful call.
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable ignored) {
                }

                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }

        return id;
    }
}
