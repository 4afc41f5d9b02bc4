package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;

/**
 * Hands the channel server's answer to the ChannelManager: 1 when the app's own channel stands,
 * 0 with the server's channel otherwise, and 10 + the load error's code when the request failed.
 */
public class ChannelResponseListener implements DataLoadListener {
    private final ChannelManager.ChannelResultListener listener;

    public ChannelResponseListener(ChannelManager.ChannelResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        listener.onChannelResult(10 + (error == null ? -1 : error.getCode()), null);
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        ChannelInfoData info = (ChannelInfoData) data;
        if (info.isFlag()) {
            listener.onChannelResult(1, info.getName());
        } else {
            listener.onChannelResult(0, info.getName());
        }
    }
}
