package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.ApiConstants;

/** Told when the viewer clicks a part of an ad, with where the finger was lifted. */
public interface AdWidgetClickListener {
    void onWidgetClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag, ApiConstants.ClickInfo clickInfo);
}
