package com.vivo.ad.view;

import android.view.MotionEvent;

/** Where the finger was last lifted from an ad view, on the screen and in the view. */
public class TouchPoint {
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public void record(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
    }
}
