package com.vivo.unionsdk.cookie;

import android.webkit.WebView;

/** Clears the page's back history (asked by the page's script). */
public class ClearHistoryTask implements Runnable {
    private final WebPage.JsBridge bridge;

    public ClearHistoryTask(WebPage.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = WebPage.getWebView(bridge.getPage());
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
