/*
 * A command with key 10009 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public static final int KEY = 10009;

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
