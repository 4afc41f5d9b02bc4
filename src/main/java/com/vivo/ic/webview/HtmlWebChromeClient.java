package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The web view's page chrome (titles, progress, dialogs): the platform's defaults. */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
