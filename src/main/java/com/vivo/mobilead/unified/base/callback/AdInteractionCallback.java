package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ApiConstants;

/** Told when the viewer clicks a banner, its button, or closes it. */
public interface AdInteractionCallback {
    void onAdClick(int rawX, int rawY, int x, int y, ApiConstants.ClickInfo clickInfo);

    void onButtonClick(int rawX, int rawY, int x, int y, ApiConstants.ClickInfo clickInfo);

    void onClose();
}
