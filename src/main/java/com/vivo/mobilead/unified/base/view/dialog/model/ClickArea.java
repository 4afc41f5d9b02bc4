package com.vivo.mobilead.unified.base.view.dialog.model;

/** Where in a dialog the viewer tapped. */
public class ClickArea {
    private final int x;
    private final int y;

    public ClickArea(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
