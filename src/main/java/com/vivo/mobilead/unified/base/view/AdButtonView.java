/*
 * A TextView used as the ad's action button. It records every touch's coordinates, and a click
 * passes the last recorded point to the widget click listener, tagged as a button click. Its label
 * comes from the bound AdInfo and can be refreshed through updateState. bindInteraction hides it
 * while the ad's interactive widget is on.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.InteractiveInfo;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.TouchPoint;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ObjectUtils;

/** The ad's action button (download, install, open). */
public class AdButtonView extends TextView {
    /**
     * Refreshed by onTouchEvent on every event before the default handling runs, so a click reads
     * the coordinates of the last event.
     */
    private final TouchPoint touch = new TouchPoint();
    private AdInfo adInfo;

    public AdButtonView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setOnAWClickListener(final AdWidgetClickListener listener) {
        // A null listener clears the click handler instead of wrapping null.
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWidgetClick(v, touch.rawX, touch.rawY, touch.x, touch.y, false, ApiConstants.ClickInfo.BUTTON);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Must come before super: super.onTouchEvent may fire the click on lift, and onClick reads
        // these values.
        touch.record(event);
        return super.onTouchEvent(event);
    }

    /** White text on a round blue button. */
    public void initStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLUE);
        background.setCornerRadius(DisplayUtils.dp2px(getContext(), 15));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    /** Shows what the button does now (the app may have been installed since). */
    public void updateState() {
        // Does nothing until setText(AdInfo) binds an ad.
        if (adInfo != null) {
            setText(ObjectUtils.getActionButtonText(getContext(), adInfo));
        }
    }

    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
        updateState();
    }

    /** An ad whose interactive widget is on shows the widget in the button's place. */
    public void bindInteraction(AdInfo adInfo, int mode) {
        InteractiveInfo info = adInfo.getInteractiveInfo();
        // INVISIBLE keeps the button's space in the layout while it is hidden, whereas VISIBLE
        // shows it again when the widget is off.
        setVisibility(info != null && info.isEnabled() ? INVISIBLE : VISIBLE);
    }
}
