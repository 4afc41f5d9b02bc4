/*
 * A binder callback that turns account events into SdkManager calls, mirroring LoginResultCallback
 * and LogoutCallback. A login becomes a PluginEntry registered under the game's package and passed
 * to loginWithAccount. A logout removes that registration and forwards the code.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.action.SdkManager;

// Account results from a vivo service app older than 600.
public class AccountCallBackStub extends IAccountCallBack.Stub {
    private final AidlServiceManager manager;

    public AccountCallBackStub(AidlServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountLogin(String openId, String authToken, String userName) {
        PluginEntry entry = new PluginEntry();
        entry.setExtUid(openId);
        entry.setAuthToken(authToken);
        entry.setUserName(userName);
        // No user id arrives here, so the open id fills the display name, which LoginResultTask
        // uses as the cookie account.
        entry.setDisplayName(openId);
        PluginRegistry.getInstance().init(manager.context);
        PluginRegistry.getInstance().register(manager.context.getPackageName(), entry, null);
        SdkManager.getInstance().loginWithAccount(entry);
    }

    @Override
    public void onAccountLogout(int code) {
        PluginRegistry.getInstance().removePackage(manager.context.getPackageName(), 0);
        SdkManager.getInstance().onLogout(code);
    }
}
