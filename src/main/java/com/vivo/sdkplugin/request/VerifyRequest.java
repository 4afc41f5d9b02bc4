package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the vivo service app to verify that the user owns the game; it answers with ResultCallback (50202). */
public class VerifyRequest extends BaseCommand {
    public static final int KEY = 10021;

    public VerifyRequest() {
        super(KEY);
    }
}
