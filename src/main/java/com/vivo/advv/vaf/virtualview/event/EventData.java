package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A click on a virtual view: the view, its container, the Android view and where the finger was. */
public class EventData {
    public final ViewBase mVB;
    public final IContainer mContainer;
    public final View mView;
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;

    public EventData(ViewBase vb, IContainer container, View view, int rawX, int rawY, int x, int y) {
        mVB = vb;
        mContainer = container;
        mView = view;
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }
}
