package com.vivo.mobilead.antifraud.report;

/** The id server's limits as last recorded from its answers (none yet: no polling, server request on). */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return new ServerConfig(ServerStats.Tracker.getInstance().getMaxCount(), true);
    }
}
