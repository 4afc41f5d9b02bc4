/*
 * Holds three public string settings for a channel (cid, eid and requestUrl), which can be set
 * directly or through setters, and renders them as one line of text.
 */
package app.sdk.channel.platform.config;

import app.lib.util.text.codec.StringDecoder;
import app.lib.util.text.codec.StringDecoder2;
import app.sdk.base.common.module.api.config.SdkConfig;

public class ChannelConfig implements SdkConfig {
    public String eid;

    public String cid;
    public String requestUrl;

    @Override
    public String toString() {

        // Each value is printed after a decoded label and followed by a single quote, and a
        // closing brace ends the text; a null field prints as "null".
        return StringDecoder.decode(new byte[]{}, 142) + cid + '\'' +
                StringDecoder2.decode(new byte[]{}, 88) + eid + '\'' +
                StringDecoder2.decode(new byte[]{}, 251) + requestUrl + '\'' +
                '}';
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
