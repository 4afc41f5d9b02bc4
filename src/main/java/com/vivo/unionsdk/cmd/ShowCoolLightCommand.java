/*
 * A command with key 10013 that carries one level as a decimal string.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public static final int KEY = 10013;

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
