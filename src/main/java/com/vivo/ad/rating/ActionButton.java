/*
 * A button with centered text and a rounded background that reports each click together with where
 * the last touch was lifted. On finger-up, the touch listener stores screen and view-relative
 * coordinates and returns false, so the view's own click handling still runs onClick. onClick then
 * passes those stored values and the BUTTON marker to the registered ClickListener.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import guard.strings.strings.codec.codec.AdMediator;
import com.vivo.ad.color.ColorUtil;
import com.vivo.mobilead.model.ApiConstants.ClickInfo;
import com.vivo.mobilead.util.DisplayUtils;

public class ActionButton extends TextView implements View.OnClickListener, View.OnTouchListener {
    private ClickListener listener;
    /**
     * These four values keep their last finger-up position until the next one. A click without a
     * touch, such as from a key press, reports zeros or stale values.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public interface ClickListener {
        /**
         * The arguments are, in order: raw screen x, raw screen y, view-local x, view-local y.
         */
        void onButtonClick(View view, int i, int i2, int i3, int i4, ClickInfo clickInfo);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, clicks are ignored.
        if (this.listener != null) {
            this.listener.onButtonClick(view, this.rawX, this.rawY, this.x, this.y, ClickInfo.BUTTON);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Remember where the finger was lifted
        if (motionEvent.getAction() == 1) {
            this.rawX = (int) motionEvent.getRawX();
            this.rawY = (int) motionEvent.getRawY();
            this.x = (int) motionEvent.getX();
            this.y = (int) motionEvent.getY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // fires after the coordinates are stored.
        return false;
    }

    public void setOnAWClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setOnClickListener(this);
        setOnTouchListener(this);
        // 17 is Gravity.CENTER, the combination of horizontal center (1) and vertical center (16).
        setGravity(17);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size scales with screen density.
        setTextSize(1, 16.0f);
        // -1 is 0xFFFFFFFF, opaque white.
        setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorUtil.parseColor(AdMediator.timer(new byte[0], 155)));
        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context, 18.0f));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }
}
