/*
 * A frame whose height is set exactly to its width divided by ratio, when both are positive;
 * otherwise the parent's height spec is used unchanged.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A frame whose height follows its width by a ratio (width / height). */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Assigning the field directly skips requestLayout, so the new ratio applies only at the next
     * measure.
     */
    public float ratio;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            // For example, width 600 with ratio 1.5 gives height 400; fractions are truncated.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
