/*
 * A command with key 10006 that carries a view width, height and portrait flag, each turned into a
 * string, plus a reason text.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public static final int KEY = 10006;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int width, int height, boolean portrait, String reason) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("portrait", String.valueOf(portrait));
        addParam("reason", reason);
    }
}
