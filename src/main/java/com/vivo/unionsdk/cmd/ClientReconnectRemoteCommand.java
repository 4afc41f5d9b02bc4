/*
 * Parameterless command identified only by its fixed key, 10003.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 10003;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
