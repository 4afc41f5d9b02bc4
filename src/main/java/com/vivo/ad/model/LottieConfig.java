package com.vivo.ad.model;

/** The touch area of an animation inside its view: left, top, right, bottom in pixels. */
public class LottieConfig {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    /** Scales the area with the template. */
    public void scale(float factor) {
        left *= factor;
        top *= factor;
        right *= factor;
        bottom *= factor;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
