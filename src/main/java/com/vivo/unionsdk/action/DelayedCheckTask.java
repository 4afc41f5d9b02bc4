/*
 * Runnable that writes a debug log entry, then calls SdkManager.hideAssistView for the manager's
 * own package name, passing 0L and a decoded constant string.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.utils.Logger;

import stringcrypt.runtime.core.codec.decode.AdMediator;
import stringcrypt.runtime.core.codec.decode.StringDecoder3;

public class DelayedCheckTask implements Runnable {
    public final SdkManager manager;

    public DelayedCheckTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.d(AdMediator.timer(new byte[]{}, 236), AdMediator.timer(new byte[]{}, 22));
        SdkManager.hideAssistView(manager, SdkManager.getPackageName(manager), 0L, StringDecoder3.decode(new byte[]{}, 55));
    }
}
