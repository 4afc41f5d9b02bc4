package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** Gives the WebView the focus on touch, so its input fields get the keyboard. */
public class WebTouchListener implements View.OnTouchListener {
    private final WebPage page;

    public WebTouchListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
