/*
 * Instead of downloading inside the WebView, passes each download URL to whichever app handles a
 * VIEW intent for it, started from the page's host activity. If no app handles it, the exception
 * is logged and the download is dropped.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/** Hands a download link of the page to the browser. */
public class PageDownloadListener implements DownloadListener {
    private final WebPage page;

    public PageDownloadListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            WebPage.getHostActivity(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.w("PageDownloadListener", "no app for " + url, e);
        }
    }
}
