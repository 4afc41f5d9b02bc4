/*
 * A command with key 10014 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public static final int KEY = 10014;

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
