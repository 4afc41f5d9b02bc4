package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;

// Sets up the command link and the account registry before the SDK connects.
public class SdkInitializer {
    public static void init(Context context) {
        CommandClient.getInstance().init(context);
        PluginRegistry.getInstance().init(context);
    }
}
