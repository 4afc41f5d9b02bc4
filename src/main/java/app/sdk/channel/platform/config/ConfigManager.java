package app.sdk.channel.platform.config;

import app.sdk.base.common.module.api.config.ServiceConfig;
import app.sdk.channel.platform.init.UnionSdkInitializer;

/** Holds the channel settings from the app's config and starts the vivo SDK with the app id found there. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private ChannelConfig channelConfig;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(ServiceConfig config) {
        ChannelConfig channel = new ChannelConfig();
        channel.setCid(config.getString("cid"));
        channel.setEid(config.getString("eid"));
        channel.setRequestUrl(config.getString("requestUrl"));
        channelConfig = channel;
        UnionSdkInitializer.getInstance().init(config.context, config.getString("appId"));
    }

    public ChannelConfig getChannelConfig() {
        return channelConfig;
    }
}
