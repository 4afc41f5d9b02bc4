package com.vivo.mobilead.lottie;

/** Stand-in for the animation engine's text replacer (Lottie's TextDelegate): it keeps its cache switch. */
public class TextDelegate {
    private boolean cacheText;

    public TextDelegate(LottieAnimationView view) {
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
