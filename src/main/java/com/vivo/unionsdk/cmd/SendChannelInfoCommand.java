/*
 * A command with key 10015 that carries one channel string under the channel key.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public static final int KEY = 10015;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
