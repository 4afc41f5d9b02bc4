/*
 * Runnable that writes a debug log line including the given state value, then resets the manager's
 * login controller. The state is used only in that log message.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.utils.Logger;

import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class StateResetTask implements Runnable {

    public final SdkManager manager;
    public final int state;

    public StateResetTask(SdkManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void run() {
        String message = StringDecoder3.decode(new byte[]{}, 93) + state;
        Logger.d(StringDecoder3.decode(new byte[]{}, 64), message);

        SdkManager.getLoginController(manager).reset();
    }
}
