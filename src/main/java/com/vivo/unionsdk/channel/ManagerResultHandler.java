/*
 * Maps the server's result code onto the manager's state and then sends the channel to the waiting
 * callbacks.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.report.ReportHelper;

import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ManagerResultHandler implements ChannelManager.ChannelResultListener {

    public final ChannelManager owner;

    public ManagerResultHandler(ChannelManager owner) {
        this.owner = owner;
    }

    @Override
    public void onChannelResult(int resultCode, String channel) {
        switch (resultCode) {
            case 0:
                // Code 0 sets state 2, so later requestChannel calls still go to the server.
                ChannelManager.setState(owner, 2);
                break;
            case 1:
                // Code 1 sets state 1 and saves channel type 1, so later requestChannel calls,
                // even after initialize runs again, answer with the local channel.
                ChannelManager.setState(owner, 1);
                ClientInfo.get(ChannelManager.getContext(owner)).setChannelType(1);
                break;
            default:
                // Any other code resets state to 0 and reports the code as a string argument.
                ChannelManager.setState(owner, 0);
                ReportHelper.reportArgs(ChannelManager.getContext(owner), StringDecoder3.decode(new byte[0], 247), new String[]{String.valueOf(resultCode)});
                break;
        }
        // This runs for every code, so callers are answered even on failure.
        ChannelManager.dispatchChannel(owner, channel);
    }
}
