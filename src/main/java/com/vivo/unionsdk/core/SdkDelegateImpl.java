package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;

// The web path (no usable service app): accounts by the web login, pays on the web pay page.
public class SdkDelegateImpl implements SdkDelegate {
    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, debug, configInfo);
    }

    @Override
    public String getVersion() {
        return SDK_VERSION;
    }

    @Override
    public PluginEntry findPlugin(String pkg) {
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void submitPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }
}
