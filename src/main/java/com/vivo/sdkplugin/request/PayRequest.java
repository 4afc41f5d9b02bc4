package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the vivo service app for the game's purchase order; it answers with PayInfoCallback (50203). */
public class PayRequest extends BaseCommand {
    public static final int KEY = 10022;

    public PayRequest() {
        super(KEY);
    }
}
