package com.qq.e.comm.plugin.loader;

/** Ad types of a load, with the code sent in reports. */
public enum AdType {
    SPLASH(1);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
