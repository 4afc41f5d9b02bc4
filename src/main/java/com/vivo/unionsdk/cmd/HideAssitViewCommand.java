/*
 * A command with key 10005 that carries a delay, stored as a decimal string, and a reason text.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public static final int KEY = 10005;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", reason);
    }
}
