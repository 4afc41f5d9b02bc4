/*
 * Sends a POST whose form parameters are the channel and the package name. The reply is parsed by
 * ChannelInfoParser and reported through a ChannelResponseListener that wraps the caller's
 * ChannelResultListener.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.HttpRequest;

import java.util.HashMap;

import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ChannelInfoRequest {
    public static void request(String packageName, String channel, ChannelManager.ChannelResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder3.decode(new byte[0], 234), channel);
        params.put(StringDecoder3.decode(new byte[0], 26), packageName);
        HttpRequest.post(StringDecoder3.decode(new byte[0], 9), params, new ChannelResponseListener(listener), new ChannelInfoParser());
    }
}
