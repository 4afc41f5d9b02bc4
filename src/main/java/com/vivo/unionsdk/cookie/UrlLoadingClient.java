/*
 * Drives a WebPage's WebView. It shows the progress bar while a page loads, shows a fixed page and
 * a hint view when the main frame fails, and decides per navigation whether to block, load in
 * place or hand off. Network URLs must pass UrlWhitelist, and trusted ones are loaded here, with
 * an extra header when a current page exists. Other schemes go to an external activity. All state
 * lives on the host WebPage, reached through its static accessors.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;

import stringprotect.core.runtime.cipher.decoder.AdMediator;
import stringprotect.core.runtime.cipher.decoder.StringDecoder3;

public class UrlLoadingClient extends WebViewClient {
    public final WebPage host;

    public UrlLoadingClient(WebPage host) {
        this.host = host;
    }

    @Override // android.webkit.WebViewClient
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // The flag is reset before clearing, so one request clears history once. Without a WebView
        // the flag stays set for a later update.
        if (WebPage.isClearHistoryRequested(this.host) && WebPage.getWebView(this.host) != null) {
            WebPage.setClearHistoryRequested(this.host, false);
            WebPage.getWebView(this.host).clearHistory();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        Logger.log(StringDecoder3.decode(new byte[0], 136), AdMediator.decode(new byte[0], 188) + url);
        // 8 is View.GONE; onPageStarted sets 0, View.VISIBLE, so the bar is visible only while a
        // load runs.
        WebPage.getProgressBar(this.host).setVisibility(8);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        WebPage.getProgressBar(this.host).setVisibility(0);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webview, request, error);
        // Subresource failures are ignored, so one broken image or script does not replace the
        // whole page.
        if (!request.isForMainFrame()) {
            return;
        }
        webview.loadUrl(AdMediator.decode(new byte[0], 44));
        WebPage.getHintView(this.host).setVisibility(0);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView handle a null URL itself.
        if (url == null) {
            return false;
        }
        Logger.log(AdMediator.decode(new byte[0], 102), StringDecoder3.decode(new byte[0], 247) + url);
        if (URLUtil.isNetworkUrl(url)) {
            if (!UrlWhitelist.isTrustedUrl(url)) {
                Logger.warn(AdMediator.decode(new byte[0], 147), AdMediator.decode(new byte[0], 143));
                // Returning true without loading blocks the navigation entirely.
                return true;
            }
            WebPage.setCurrentUrl(this.host, url);
            String referer = view.getUrl();
            Logger.log(StringDecoder3.decode(new byte[0], 169), StringDecoder3.decode(new byte[0], 251) + referer);
            // The header, holding the current page's host, is added only when the view has a
            // current URL. If extracting the host or loading throws, control falls through to a
            // plain load.
            if (!TextUtils.isEmpty(referer)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                try {
                    String host = ReportUtils.extractHost(view.getUrl());
                    extraHeaders.put(StringDecoder3.decode(new byte[0], 224), host);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } catch (Exception e) {
                    Logger.log(AdMediator.decode(new byte[0], 71), AdMediator.decode(new byte[0], 133), e);
                }
            }
            view.loadUrl(url);
            return true;
        }
        // Non-network schemes are handed to an external activity
        String action = AdMediator.decode(new byte[0], 229);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(action, uri);
            WebPage.getHostActivity(this.host).startActivity(intent);
        } catch (Exception e2) {
            Logger.log(AdMediator.decode(new byte[0], 44), e2.getMessage());
        }
        // Always true, so the WebView never loads these schemes itself, even when no activity
        // could start.
        return true;
    }
}
