package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The ad's action button (download, install, open). */
public class AdButtonView extends TextView {
    public AdButtonView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
