package com.adlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's content and images are laid into. */
public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
