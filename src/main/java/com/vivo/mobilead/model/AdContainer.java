package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A rendered ad template: its view (the container of its virtual views) and its context. */
public class AdContainer {
    private final VafContext vafContext;
    private View view;

    public AdContainer(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void destroy() {
        view = null;
    }
}
