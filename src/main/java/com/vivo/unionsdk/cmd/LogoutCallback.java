/*
 * On a logout notice, first removes the game package's entry from PluginRegistry, then tells
 * SdkManager with the notice's code, using -1 as the fallback.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;


import com.vivo.sdkplugin.info.PluginRegistry;

public class LogoutCallback extends Callback {
    public static final int KEY = 20002;

    public LogoutCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        PluginRegistry.getInstance().removePackage(context.getPackageName(), 0);
        SdkManager.getInstance().onLogout(getIntParam("code", -1));
    }
}
