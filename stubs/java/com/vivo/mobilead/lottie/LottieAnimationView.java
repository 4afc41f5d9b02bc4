package com.vivo.mobilead.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the animation engine (a copy of Lottie) that the vivo ad SDK carries: it does not draw
 * animations; it shows a plain placeholder and keeps the play state the SDK sets.
 */
public class LottieAnimationView extends ImageView {
    private String animation;
    private int repeatCount;
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }

    /** The animation file to play; a missing file throws, as the engine does. */
    public void setAnimationFromFile(String path) {
        if (path == null || !new java.io.File(path).isFile()) {
            throw new IllegalStateException("Unable to parse composition: " + path);
        }
        animation = path;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setTextDelegate(TextDelegate delegate) {
    }

    public void playAnimation() {
        animating = animation != null;
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void resumeAnimation() {
        playAnimation();
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
