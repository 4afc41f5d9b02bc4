package com.vivo.ad.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The action sheet's body: a column that grows with its rows up to a highest size. */
public class ContentLayout extends LinearLayout {
    private final int maxHeight;

    public ContentLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
