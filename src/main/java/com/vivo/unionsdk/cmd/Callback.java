package com.vivo.unionsdk.cmd;

import android.content.Context;

// A command that the vivo service app sends to the game: run on the game's side.
public abstract class Callback extends BaseCommand {
    protected Callback(int commandKey) {
        super(commandKey);
    }

    public abstract void doExec(Context context, boolean sync);

    protected int getIntParam(String key, int def) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected boolean getBoolParam(String key) {
        return Boolean.parseBoolean(getParam(key));
    }
}
