/*
 * Shows a web page in a WebView that fills the screen. The page comes from the first extra of the
 * launching intent that holds a WebPageData. Without such an extra, or without a url in it, the
 * screen closes at once; a title, when present, replaces the screen's title.
 */
package com.webshell;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.core.log.data.parcel.WebPageData;

/** A web page screen: loads the url of the page data it is given, under its title. */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebPageData data = pageData();
        if (data == null || data.url == null) {
            // The return after finish keeps a null url from reaching loadUrl.
            finish();
            return;
        }
        if (data.title != null) {
            setTitle(data.title);
        }
        webView.loadUrl(data.url);
    }

    private WebPageData pageData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Returns the first WebPageData found in keySet order; with several such extras, which
            // one is taken follows that order.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof WebPageData) {
                    return (WebPageData) extras.get(key);
                }
            }
        }
        return null;
    }
}
