/*
 * Hands a broadcast whose action matches a decoded string and that carries a data URI to
 * ActivityTracker.loadPendingPackage, using the URI's scheme-specific part as the pending-entry
 * key.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import stringguard.runtime.codec.core.impl.StringDecoder3;

public class PackageEventReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder3.decode(new byte[0], 220)) && intent.getData() != null) {
            ActivityTracker.getInstance().loadPendingPackage(intent.getData().getSchemeSpecificPart());
        }
    }
}
