/*
 * Mirrors the WebView's load progress, from 0 to 100, onto the WebPage's progress bar after the
 * default handling has run.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress on its progress bar. */
public class PageChromeClient extends WebChromeClient {
    private final WebPage page;

    public PageChromeClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPage.getProgressBar(page).setProgress(newProgress);
    }
}
