/*
 * Command with key 10001 carrying the channel and launch info; each is added only when non-null.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public static final int KEY = 10001;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channel, String launchInfo) {
        addParam("channel", channel);
        addParam("launchInfo", launchInfo);
    }
}
