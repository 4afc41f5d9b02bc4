package app.sdk.channel.platform.service;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.base.common.log.Logger;
import app.sdk.base.common.module.api.config.ServiceConfig;
import sdk.core.common.ads.plugin.Plugin;
import sdk.core.common.ads.util.ConfigReader;

/**
 * The vivo channel's bootstrap plugin: hands the app's channel config (assets/channel_config.json)
 * to the channel's content loader, which keeps it and starts the vivo SDK with its app id.
 */
public class ChannelPlugin implements Plugin {
    @Override
    public void init(Context context) {
        JSONObject values;
        try {
            values = new JSONObject(ConfigReader.getConfig("channel_", context));
        } catch (JSONException e) {
            Logger.log("ChannelPlugin", "no channel config: " + e.getMessage());
            return;
        }
        new ContentLoaderImpl().load(new ServiceConfig(context.getApplicationContext(), values));
    }
}
