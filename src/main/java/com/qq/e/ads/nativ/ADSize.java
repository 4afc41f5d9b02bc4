package com.qq.e.ads.nativ;

/** Ad size in dp as the host asks for it; -1 width means full width, -2 height means auto height. */
public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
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
