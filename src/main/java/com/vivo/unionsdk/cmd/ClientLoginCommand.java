/*
 * Command with key 10002 carrying the login params and a fromService flag stored as "true" or
 * "false".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public static final int KEY = 10002;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String loginParams, boolean fromService) {
        addParam("loginParams", loginParams);
        addParam("fromService", String.valueOf(fromService));
    }
}
