package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The ad view the interstitial, reward video and float icon ads put over the activity's content, with a close button. */
public class OverlayView extends FrameLayout {
    public interface Listener {
        void onClick();

        void onClose();
    }

    public OverlayView(Activity activity, final Listener listener) {
        super(activity);
        setOnClickListener(v -> listener.onClick());
        TextView closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Puts the view over the activity's content: full screen, or at x/y with the given size. */
    public void show(Activity activity, int x, int y, int width, int height) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        content.addView(this, lp);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
