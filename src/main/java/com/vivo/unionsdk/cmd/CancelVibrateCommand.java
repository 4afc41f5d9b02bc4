/*
 * Parameterless command carrying only its fixed key, 10011.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public static final int KEY = 10011;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
