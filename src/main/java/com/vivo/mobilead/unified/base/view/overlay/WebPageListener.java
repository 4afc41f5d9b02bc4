package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ApiConstants;

/** Told what an ad's web page does; a caller overrides the events it takes. */
public abstract class WebPageListener {
    /** Once a second while an interactive page is shown. */
    public void onTick() {
    }

    public void onPageLoaded(String url) {
    }

    public void onLoadFailed() {
    }

    public void onDownloadClick(int result, boolean deeplink, ApiConstants.ClickInfo clickInfo) {
    }

    public void onLoadError(String url) {
    }

    public void onLoadSuccess() {
    }

    public void onClick(int location, boolean clicked, ApiConstants.ClickInfo clickInfo) {
    }

    public void onDismiss() {
    }
}
