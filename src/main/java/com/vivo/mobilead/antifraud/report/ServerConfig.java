package com.vivo.mobilead.antifraud.report;

/** The id server's limits: how many one-second polls may pass before the server request, and whether it is on. */
public class ServerConfig {
    private final int maxCount;
    private final boolean enabled;

    public ServerConfig(int maxCount, boolean enabled) {
        this.maxCount = maxCount;
        this.enabled = enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
