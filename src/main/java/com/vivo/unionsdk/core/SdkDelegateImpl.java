package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;

// The web path (no usable service app): accounts by the web login, pays on the web pay page; the
// SDK's other calls run on SdkManager, as after the service app's connection failed.
public class SdkDelegateImpl implements SdkDelegate {
    // the web login page, on the host that WebPage's allow-list names
    private static final String LOGIN_PAGE = "https://accounts.example/";

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, debug, configInfo);
        SdkManager.getInstance().initialize(context, appId, debug, configInfo);
    }

    // The consent after the init: PrivacyConfig launches SdkManager's link only on the service-app path, so on
    // this path a link that connected before the consent launches now (one still connecting launches itself).
    public static void launchAfterConsent() {
        SdkManager manager = SdkManager.getInstance();
        manager.launchSdk(SdkManager.getLoginController(manager).getState());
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

    // Keeps the callback and starts the web login: a known account is announced again, else the login page opens.
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager manager = AccountManager.getInstance();
        manager.registerCallback(activity, callback);
        if (activity == null || callback == null) {
            return;
        }
        if (manager.getAccountInfo() != null) {
            manager.notifyAccountChanged(0, manager.getAccountInfo(), -1);
        } else {
            manager.openUrlInClient(activity, LOGIN_PAGE, 0);
        }
    }

    @Override
    public void logout(int code) {
        AccountManager.getInstance().setAccountInfo(null);
        AccountManager.getInstance().notifyAccountChanged(2, null, code);
    }
}
