package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ApiConstants;

/** Told when the viewer clicks one item of a grid of ads. */
public interface OnADWidgetItemClickListener {
    void onItemClick(View view, int position, int rawX, int rawY, int x, int y, boolean clickFlag, ApiConstants.ClickInfo clickInfo);
}
