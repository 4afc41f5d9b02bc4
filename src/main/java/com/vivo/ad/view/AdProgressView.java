package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ObjectUtils;

/** A download ad's progress line: what its button will do, until the download reports progress. */
public class AdProgressView extends TextView {
    private int timeout;

    public AdProgressView(Context context) {
        super(context);
    }

    public void setTextStyle(int color, int sizeSp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** timeout: how long (ms) the banner waits for its ad, kept for the download it starts. */
    public void setAdInfo(AdInfo adInfo, int timeout) {
        this.timeout = timeout;
        setText(ObjectUtils.getActionButtonText(getContext(), adInfo));
    }
}
