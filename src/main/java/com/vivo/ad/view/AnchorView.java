package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** The area of an ad dialog that its ad tag and position reports are anchored to. */
public class AnchorView extends RelativeLayout {
    public AnchorView(Context context) {
        super(context);
    }
}
