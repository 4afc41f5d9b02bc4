package sdk.core.guard.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.module.internal.internal.common.ModuleContext;

/** The device can't reach the real-name server while it has no network. */
public final class AccessGuard {
    public static boolean isBlocked() {
        ConnectivityManager manager = (ConnectivityManager) ModuleContext.equalsKey().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }
}
