package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

/** Lays out the virtual views; sizes in rp are parts of a 750-wide screen. */
public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750 + 0.5);
    }
}
