/*
 * A frame of video controls that shows itself and, while auto-hide is on, posts one shared hide
 * task to run three seconds later on the view's queue. Each show or hide first removes any pending
 * hide task, and turning auto-hide off cancels it.
 */
package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The controls over a video; they hide themselves after {@link #AUTO_HIDE_MILLIS} unless auto-hide is off. */
public class VideoController extends FrameLayout {

    static final long AUTO_HIDE_MILLIS = 3000;

    private boolean autoHide = true;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoController(Context context) {
        super(context);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (!autoHide) {
            removeCallbacks(hideTask);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Dropping the pending hide before posting a new one restarts the countdown, so repeated
        // shows don't stack up several hides.
        removeCallbacks(hideTask);
        if (autoHide) {
            postDelayed(hideTask, AUTO_HIDE_MILLIS);
        }
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
