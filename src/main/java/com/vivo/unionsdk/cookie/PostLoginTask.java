package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.action.AccountManager;

/** On the page's thread after a web login: tells the account callbacks and closes the page. */
public class PostLoginTask implements Runnable {
    private final WebPage.JsBridge bridge;
    private final PluginEntry info;

    public PostLoginTask(WebPage.JsBridge bridge, PluginEntry info, String account) {
        this.bridge = bridge;
        this.info = info;
    }

    @Override
    public void run() {
        AccountManager.getInstance().notifyAccountChanged(0, info, -1);
        bridge.close();
    }
}
