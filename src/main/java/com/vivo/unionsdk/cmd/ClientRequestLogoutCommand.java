/*
 * Command with key 10004 carrying one integer code in its string form.
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int KEY = 10004;

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int code) {
        addParam("code", String.valueOf(code));
    }
}
