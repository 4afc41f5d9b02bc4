package com.vivo.advv.vaf.virtualview.core;

/** A real view placed in a virtual-view tree: the tree measures and lays it out through these. */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
