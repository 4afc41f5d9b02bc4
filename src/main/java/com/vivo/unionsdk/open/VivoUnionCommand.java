package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

// A generic named command for the vivo service app (sendCommandToServer of the facade).
public class VivoUnionCommand extends BaseCommand {
    public static final int KEY = 10019;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String name, String params) {
        addParam("name", name);
        addParam("params", params);
    }
}
