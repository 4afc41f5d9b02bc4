package com.qq.e.comm.plugin.placement;

/** A placement and its type. */
public class AdPlacement {

    private final int type;

    public AdPlacement(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
