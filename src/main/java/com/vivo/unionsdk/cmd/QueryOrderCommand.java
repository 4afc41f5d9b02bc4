/*
 * A command with key 10016 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public static final int KEY = 10016;

    public QueryOrderCommand() {
        super(KEY);
    }
}
