/*
 * Turns a JSON response into a ChannelInfoData with a name, a text value and a boolean flag, each
 * read from msg through JsonUtils. ChannelInfoRequest hands an instance to HttpRequest.post so
 * that each server reply is parsed this way.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import protect.strings.runtime.decoder.impl.StringDecoder2;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public final class ChannelInfoParser extends DataParser {
    @Override
    public ParsedData parseData(JSONObject msg) {
        ChannelInfoData channelData = new ChannelInfoData();
        channelData.setName(JsonUtils.getString(msg, StringDecoder2.decode(new byte[0], 198)));
        channelData.setText(JsonUtils.getText(msg, StringDecoder3.decode(new byte[0], 161)));
        channelData.setFlag(JsonUtils.getBoolean(msg, StringDecoder3.decode(new byte[0], 128)).booleanValue());
        return channelData;
    }
}
