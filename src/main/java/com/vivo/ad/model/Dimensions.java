/*
 * Immutable pair of ints fixed in the constructor; nothing rejects zero or negative values.
 */
package com.vivo.ad.model;

/** A width and height in pixels. */
public class Dimensions {
    private final int width;
    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
