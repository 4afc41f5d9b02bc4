/*
 * Hands a generic reply from the service app to SdkManager. When run, it reads the name, code and
 * result parameters and passes them as strings to onCallbackResult.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// Answer to a generic VivoUnionCommand.
public class CommandResultCallback extends Callback {
    public static final int KEY = 20008;

    public CommandResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager.getInstance().onCallbackResult(getParam("name"), getParam("code"), getParam("result"));
    }
}
