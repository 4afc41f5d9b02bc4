/*
 * Single-method callback handing back a channel string once it is read.
 */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
