/*
 * Defines a Binder interface with one call that sends three strings and returns a string.
 * asInterface turns an IBinder into that interface. It returns the same-process implementation
 * when queryLocalInterface yields one. Otherwise it wraps the binder in Proxy, which sends the
 * call to the remote side as transaction 1.
 */
package QuaviTra.internal.api.api.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import vendor.internal.internal.api.api.StringDecoder3;

public interface AdMediator extends IInterface {
    String query(String parcel, String reply, String data) throws RemoteException;

    abstract class AdContentListener extends Binder implements  AdMediator{
        /**
         * A null binder gives null, and the instanceof check stops an unrelated local interface
         * from being cast.
         */
        public static AdMediator asInterface(IBinder binder){
            if(binder == null){
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecoder3.decode(new byte[]{},83));
            if (iInterface != null && iInterface instanceof  AdMediator){
                return (AdMediator) iInterface;
            }
            return new Proxy(binder);
        }


        public static class Proxy implements AdMediator{
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String query(String parcel,String reply,String data ) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                String result;
                String  DESCRIPTOR = StringDecoder3.decode(new byte[]{},133);
                try{
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(parcel);
                    mData.writeString(reply);
                    mData.writeString(data);
                    remote.transact(1,mData,mReply,0);
                    mReply.readException();
                    result = mReply.readString();

                }finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return result;
            }
        }
    }


}
