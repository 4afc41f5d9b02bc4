/*
 * Runs on the main thread to deliver one channel value to every queued ChannelInfoCallback and
 * then empty the queue.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import protect.strings.runtime.decoder.impl.StringDecoder2;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ResultDispatcher implements Runnable {
    public final String channel;
    public final ChannelManager owner;

    public ResultDispatcher(ChannelManager owner, String channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        String channelValue = this.channel;
        // A null value reaches the callbacks as an empty string.
        if (channelValue == null) {
            channelValue = "";
        }
        // In state 1 the manager's own channel is sent instead of the value that was passed in.
        if (ChannelManager.getState(owner) == 1) {
            channelValue = ChannelManager.getChannel(owner);
        }
        // The size is read on each pass, so a callback added while the loop runs is also called.
        for (int i = 0; i < ChannelManager.getCallbacks(owner).size(); i++) {
            ((ChannelInfoCallback) ChannelManager.getCallbacks(owner).get(i)).onReadResult(channelValue);
        }
        // Clearing means each callback is answered only once; a caller who wants another result
        // must call requestChannel again.
        ChannelManager.getCallbacks(owner).clear();
        Logger.i(StringDecoder3.decode(new byte[0], 40), StringDecoder2.decode(new byte[0], 246) + channelValue);
    }
}
