/*
 * Implements SdkDelegate by passing each call straight on. init, pay, account-callback
 * registration and logout go to the SdkManager singleton, account lookup goes to PluginRegistry by
 * package, and the version is the shared SDK_VERSION. Unlike SdkDelegateImpl, init here does not
 * also set up AccountManager.
 */
package com.vivo.unionsdk.delegate;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.core.SdkDelegate;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

// The path through the vivo service app.
public class SdkDelegateBasic implements SdkDelegate {
    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkManager.getInstance().initialize(context, appId, debug, configInfo);
    }

    @Override
    public String getVersion() {
        return SDK_VERSION;
    }

    @Override
    public PluginEntry findPlugin(String pkg) {
        // Returns the entry registered under pkg, such as the one LoginResultCallback or
        // AccountCallBackStub stores under the game's package. Unlike the web path, the package
        // argument is honoured here.
        return PluginRegistry.getInstance().getPluginByPackage(pkg);
    }

    @Override
    public void submitPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().submitPayOrder(activity, payInfo, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkManager.getInstance().loginWithCallback(activity, callback);
    }

    @Override
    public void logout(int code) {
        SdkManager.getInstance().requestLogout(code);
    }
}
