package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

// Keeps the account callback for its activity and starts the login: a user already logged in is
// announced again, else the service app's user center (its login page) is opened.
public class LoginCallbackTask implements Runnable {
    private final SdkManager manager;
    private final Activity activity;
    private final VivoAccountCallback callback;

    public LoginCallbackTask(SdkManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = SdkManager.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = SdkManager.setAccountCallbacks(manager, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
        PluginEntry entry = PluginRegistry.getInstance().getPluginByPackage(activity.getPackageName());
        if (entry != null) {
            manager.loginWithAccount(entry);
        } else {
            manager.openUserCenter(activity);
        }
    }
}
