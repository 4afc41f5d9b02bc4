package com.vivo.unionsdk.cmd;

// Asks the vivo service app for the game-vibrate status (answered by a status notice).
public class VibrateStatusCommand extends BaseCommand {
    public static final int KEY = 10020;

    public VibrateStatusCommand() {
        super(KEY);
    }
}
