package com.qq.e.comm.plugin.position;

/** A placement as the host describes it: id, name, type and extra text. */
public class PositionParams {

    private final String id;
    private final String name;
    private final int type;
    private final String extra;

    public PositionParams(String id, String name, int type, String extra) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
