package com.vivo.mobilead.unified.base.virtualview;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Told when the viewer taps or swipes an ad's virtual view. */
public interface ClickListener {
    void onClick(ViewBase view, boolean autoDownload, String actionValue, int rawX, int rawY, int x, int y);

    void onSlide(ViewBase view, boolean autoDownload, String actionValue, int orientation, double distance, int rawX, int rawY, int x, int y);
}
