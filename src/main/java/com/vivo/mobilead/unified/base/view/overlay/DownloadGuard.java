package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ic.webview.CommonWebView;

/** Whether an ad page may start a download: display type 2 pages only after the viewer tapped them. */
public class DownloadGuard {
    public static boolean isAllowed(int displayType, CommonWebView webView) {
        return displayType != 2 || (webView != null && webView.isClick());
    }
}
