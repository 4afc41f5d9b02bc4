/*
 * Each touch event is first stored in a TouchPoint and then handled by TextView. When the
 * resulting click arrives, onClick passes the last lifted-finger coordinates to the widget
 * listener, tagged as a button click.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.ApiConstants;

/** An ad's action button ("open", "download"); a click reports where the finger was lifted. */
public class AdActionButton extends TextView implements View.OnClickListener {
    private AdWidgetClickListener listener;
    private final TouchPoint touch = new TouchPoint();

    public AdActionButton(Context context) {
        super(context);
        // The click listener is registered in the constructor, so the button takes clicks even
        // before a widget listener is set; those clicks are then ignored.
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recording comes before super, because super's ACTION_UP handling is what triggers the
        // click, so onClick sees this release's coordinates.
        touch.record(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onWidgetClick(v, touch.rawX, touch.rawY, touch.x, touch.y, false, ApiConstants.ClickInfo.BUTTON);
        }
    }
}
