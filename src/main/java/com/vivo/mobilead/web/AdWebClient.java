package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.IView;

/** Loads an ad page's own web links in its view and hands other links (app schemes) to the system. */
public class AdWebClient extends WebViewClient {
    private final Context context;

    public AdWebClient(Context context, WebView webView, IView view, boolean landingPage, boolean autoOpen, AdInfo adInfo) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // no app takes the link
        }
        return true;
    }
}
