/*
 * Handles the service app's login answer. Any result other than 0 goes straight to
 * SdkManager.onLoginResult. On 0, the account fields are copied into a PluginEntry, which is
 * registered under the game's package and then handed to loginWithAccount.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;


import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;

// The service app tells the game that a user logged in (result 0) or that the login ended without one.
public class LoginResultCallback extends Callback {
    public static final int KEY = 20001;

    public LoginResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager manager = SdkManager.getInstance();
        // -1 is the fallback given to getIntParam. Because it is not 0, the fallback takes the
        // failure branch.
        int result = getIntParam("result", -1);
        if (result != 0) {
            manager.onLoginResult(result);
            return;
        }
        PluginEntry entry = new PluginEntry();
        entry.setExtUid(getParam("openId"));
        entry.setAuthToken(getParam("authToken"));
        entry.setSessionToken(getParam("sessionToken"));
        entry.setUserName(getParam("userName"));
        // The user id is stored as the display name. LoginResultTask later uses getDisplayName as
        // the account its cookies are saved under.
        entry.setDisplayName(getParam("userId"));
        entry.setPluginSign(getParam("sign"));
        // The registry receives the context before the entry is stored in it.
        PluginRegistry.getInstance().init(context);
        PluginRegistry.getInstance().register(context.getPackageName(), entry, null);
        manager.loginWithAccount(entry);
    }
}
