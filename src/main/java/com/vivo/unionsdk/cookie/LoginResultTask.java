/*
 * Saves the login cookie string after a web login, doing nothing for a null or empty cookie. The
 * save is keyed by the entry's display name. It falls back to the device id when the entry is null
 * or its name is empty.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.utils.DeviceUtils;

/** In the background after a web login: stores the login cookies under the account (or the device id). */
public class LoginResultTask implements Runnable {
    private final WebPage.JsBridge bridge;
    private final PluginEntry info;
    private final String cookie;

    public LoginResultTask(WebPage.JsBridge bridge, PluginEntry info, String cookie) {
        this.bridge = bridge;
        this.info = info;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // The host activity is needed only to reach the application context, which DeviceUtils
        // uses for both the device id and the save.
        Context context = WebPage.getHostActivity(bridge.getPage()).getApplicationContext();
        String account = info == null ? null : info.getDisplayName();
        if (TextUtils.isEmpty(account)) {
            account = DeviceUtils.getDeviceId(context);
        }
        DeviceUtils.saveCookies(context, account, cookie);
    }
}
