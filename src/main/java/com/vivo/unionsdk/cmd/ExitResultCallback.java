/*
 * Turns the exit dialog's answer into an SdkManager call, passing the game's own package name. A
 * true confirm parameter reports an exit confirmed; anything else reports a cancel.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// The user's choice in the service app's exit dialog.
public class ExitResultCallback extends Callback {
    public static final int KEY = 20006;

    public ExitResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        if (getBoolParam("confirm")) {
            SdkManager.getInstance().onExitConfirmed(context.getPackageName());
        } else {
            SdkManager.getInstance().onExitCancel(context.getPackageName());
        }
    }
}
