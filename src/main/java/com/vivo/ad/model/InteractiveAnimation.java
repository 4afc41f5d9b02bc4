package com.vivo.ad.model;

/**
 * An interactive animation of an ad: its action type, animation source, touch area and shake settings.
 * Action types: 1, 2 swipe up/down, 3 tap, 4 swipe, 5 shake, 6 tap or swipe, 7 a one-time animation.
 */
public class InteractiveAnimation {
    private int actionType = -1;
    private String source;
    private LottieConfig lottieConfig;
    private DisplayParams displayParams;

    public static boolean isInteractiveType(int type) {
        return type == 5;
    }

    public static boolean isTouchType(int type) {
        return type == 3 || type == 6;
    }

    public static boolean isSwipeType(int type) {
        return type == 1 || type == 2 || type == 4 || type == 6;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getType() {
        return actionType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setLottieConfig(LottieConfig lottieConfig) {
        this.lottieConfig = lottieConfig;
    }

    public void setDisplayParams(DisplayParams displayParams) {
        this.displayParams = displayParams;
    }

    public DisplayParams getDisplayParams() {
        return displayParams;
    }
}
