/*
 * Finds the phone's id service by resolving an intent, binds it, and keeps the binder it hands
 * back in a field shared by the connection callbacks and getId. isSupported must run first and the
 * bind must complete, since getId answers null until onServiceConnected stores the binder and
 * again after a disconnect.
 */
package QuaviTra.internal.api.api.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import vendor.internal.internal.api.api.StringDecoder3;

/** Binds the phone's id service (another app's binder, named by its interface descriptor) and asks it for ids. */
public class IdManager {
    public static class Holder {
        public static final IdManager instance = new IdManager();
    }

    private IBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public boolean isSupported(Context context) {
        // The intent action comes from the string lookup; resolveService answers null when no
        // installed app offers it.
        Intent intent = new Intent(StringDecoder3.decode(new byte[]{}, 83));
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return false;
        }
        // Pointing the intent at the resolved package and class makes it explicit, which
        // bindService needs for a service of another app.
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    // null while the service is not bound or when it knows no such id
    public String getId(Context context, String type) {
        if (binder == null) {
            return null;
        }
        try {
            return AdMediator.AdContentListener.asInterface(binder).query(context.getPackageName(), null, type);
        } catch (RemoteException e) {
            return null;
        }
    }
}
