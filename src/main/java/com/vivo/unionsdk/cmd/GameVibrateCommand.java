/*
 * A command with key 10012 that carries one vibration effect id as a decimal string.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public static final int KEY = 10012;

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
