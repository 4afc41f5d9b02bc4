package com.container;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame an ad's picture and content go into. */
public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }
}
