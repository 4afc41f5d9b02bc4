/*
 * Receives broadcasts and reacts only to those naming one specific package. On either of two
 * matching actions it reschedules the manager's init runnable on the manager's main handler, to
 * run 500 ms later.
 */
package com.vivo.unionsdk.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import stringcrypt.runtime.core.codec.decode.AdMediator;
import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class PackageChangeReceiver extends BroadcastReceiver {

    public final SdkManager manager;

    public PackageChangeReceiver(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // A broadcast without a data URI leaves pkgName null, which then fails the package check
        // below.
        String pkgName = uri != null ? uri.getSchemeSpecificPart() : null;
        String message = AdMediator.timer(new byte[]{}, 60) + action + AdMediator.timer(new byte[]{}, 31) + pkgName;
        Logger.d(AdMediator.timer(new byte[]{}, 75), message);
        if (!AdMediator.timer(new byte[]{}, 25).equals(pkgName)) {
            return;
        }
        if (AdMediator.timer(new byte[]{}, 132).equals(action) || StringDecoder3.decode(new byte[]{}, 233).equals(action)) {
            // Removing before posting means several matching broadcasts within 500 ms collapse
            // into one run, 500 ms after the last, as long as getInitRunnable returns the same
            // instance each time.
            SdkManager.getMainHandler(manager).removeCallbacks(SdkManager.getInitRunnable(manager));
            SdkManager.getMainHandler(manager).postDelayed(SdkManager.getInitRunnable(manager), 500L);
        }
    }
}
