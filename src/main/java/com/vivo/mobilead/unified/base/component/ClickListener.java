package com.vivo.mobilead.unified.base.component;

import com.vivo.ad.model.ClickPosition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Told when the viewer taps, swipes or uses a widget of an ad's virtual views. */
public interface ClickListener {
    void onViewClick(ViewBase view, boolean autoDownload, String actionValue, int rawX, int rawY, int x, int y);

    void onGestureClick(ViewBase view, boolean autoDownload, String actionValue, int orientation, double distance, int rawX, int rawY, int x, int y);

    void onWidgetClick(ViewBase view, ClickPosition clickPosition, boolean autoDownload);
}
