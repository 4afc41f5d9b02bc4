package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;

import com.vivo.mobilead.lottie.LottieAnimationView;

/** An ad's interactive animation: played from its cached file, looping or once; a shake animation listens to its shake manager. */
public class LottieView extends LottieAnimationView {
    private int type;
    private ShakeManager shakeManager;

    public LottieView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /** Plays the animation cached at path (downloaded from url). */
    public void loadAnimation(String path, String url) {
        setAnimationFromFile(path);
        playAnimation();
    }

    public void loop(boolean loop) {
        setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    public void release() {
        cancelAnimation();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
}
