/*
 * Once the remote configuration finishes loading, this listener reads the string stored under its
 * key and saves a boolean under the same key in ClientInfo. The flag is true only when the string
 * is non-empty and contains one of two markers.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.config.RemoteConfigManager;
import com.vivo.unionsdk.utils.Markers;

import obfuscation.runtime.strings.codec.impl.AdMediator;

public class PackageCallback implements RemoteConfigManager.LoadListener {
    public final UnionSdkManager owner;
   public final Context context;
   /**
    * Holds the lookup key. UnionSdkManager passes a device-type key here, not the app's package
    * name.
    */
   public final String packageName;

    public PackageCallback(UnionSdkManager owner, String packageName, Context context) {
        this.owner = owner;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onFinished() {
        // A missing entry yields the empty default, so the flag is saved as false.
        String ret = RemoteConfigManager.getInstance().getString(this.packageName, "");
        boolean switchEnable = !TextUtils.isEmpty(ret) && (ret.contains(AdMediator.timer(new byte[]{}, 204)) || ret.contains(Markers.getMarker()));
        ClientInfo.getInstance(this.context).putBoolean(this.packageName, switchEnable);
    }
}
