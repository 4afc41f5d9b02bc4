/*
 * Draws a second TextView under this one by forwarding draw, layout, measure and layout-params
 * calls to it. The delegate must be assigned before any of these calls, because every override
 * uses it without a null check.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView that draws a second TextView beneath its own text and keeps
 * that view's text, measurement, layout and layout params in sync.
 */
public class MirrorTextView extends TextView {

    public TextView delegate;

    @Override
    public void onDraw(Canvas canvas) {
        // The delegate is drawn first so this view's own text paints over it.
        delegate.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        delegate.layout(l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = delegate.getText();
        // Text is copied into the delegate only when it differs, and a redraw is then requested.
        // In both cases the delegate is measured with the same specs.
        if (text != null && text.equals(getText())) {
            delegate.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            delegate.setText(getText());
            postInvalidate();
            delegate.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        delegate.setLayoutParams(params);
    }

    protected MirrorTextView(Context context) {
        super(context);
    }

}
