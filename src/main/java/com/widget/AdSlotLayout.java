package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a banner ad's picture. */
public class AdSlotLayout extends FrameLayout {
    public AdSlotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
