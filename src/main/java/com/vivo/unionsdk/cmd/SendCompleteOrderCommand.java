/*
 * A command with key 10017 that carries an orders string unchanged, under the same key
 * MissOrderResultCallback reads.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public static final int KEY = 10017;

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String orders) {
        addParam("orders", orders);
    }
}
