package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

// The path the SDK runs on: through the vivo service app (SdkDelegateBasic) or the web pages (SdkDelegateImpl).
public interface SdkDelegate {
    String SDK_VERSION = "4.7.4.1";

    void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    String getVersion();

    PluginEntry findPlugin(String pkg);

    void submitPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void logout(int code);
}
