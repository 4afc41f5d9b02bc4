package com.vivo.unionsdk.cmd;

// The game's current role (id, level, name, server) for the service app.
public class RoleInfoCommand extends BaseCommand {
    public static final int KEY = 10023;

    public RoleInfoCommand() {
        super(KEY);
    }
}
