package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short tip over the ad (how to skip, how long to watch). */
public class TipView {
    private final Context context;
    private Toast toast;

    public TipView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
