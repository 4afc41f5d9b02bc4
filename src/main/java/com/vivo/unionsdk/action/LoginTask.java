/*
 * Registers the given account entry under the activity's package, then logs in with it.
 * Registration comes first so that a later LoginCallbackTask finds the entry by that package
 * instead of opening the user center. The activity must be non-null.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;

// Login with a token the game already holds: records the account and announces it.
public class LoginTask implements Runnable {
    private final SdkManager manager;
    private final PluginEntry entry;
    private final Activity activity;

    public LoginTask(SdkManager manager, PluginEntry entry, String extUid, String authToken, String extraInfo, String displayName, Activity activity) {
        this.manager = manager;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void run() {
        PluginRegistry.getInstance().init(activity);
        PluginRegistry.getInstance().register(activity.getPackageName(), entry, null);
        manager.loginWithAccount(entry);
    }
}
