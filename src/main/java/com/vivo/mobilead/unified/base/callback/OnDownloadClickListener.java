package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ApiConstants;

/** Told when the viewer clicks a download badge, with where the finger was lifted. */
public interface OnDownloadClickListener {
    void onClick(View view, float rawX, float rawY, float x, float y, ApiConstants.ClickInfo clickInfo);
}
