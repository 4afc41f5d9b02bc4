package idservice;

import android.os.Parcel;
import android.os.RemoteException;

import QuaviTra.internal.api.api.api.AdMediator;
import vendor.internal.internal.api.api.StringDecoder3;

/**
 * Stands in for the phone's id service (another app's binder that the device-id SDK binds):
 * it answers every id query (transact code 1) with no id.
 */
public class IdServiceApp extends AdMediator.AdContentListener {
    public int queries;

    @Override
    public String query(String packageName, String sign, String type) {
        queries++;
        return null;
    }

    @Override
    public IdServiceApp asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(StringDecoder3.decode(new byte[]{}, 133));
        String result = query(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeString(result);
        return true;
    }
}
