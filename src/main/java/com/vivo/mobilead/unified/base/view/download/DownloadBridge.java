package com.vivo.mobilead.unified.base.view.download;

/** What an interactive ad page's script may ask the app: start the download, whether the page is seen, report an event. */
public interface DownloadBridge {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String key, String events);
}
