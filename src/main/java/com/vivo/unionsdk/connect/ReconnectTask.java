/*
 * Runs the delayed first bind posted by start, and if it fails while fewer than three attempts are
 * recorded, hands over to the manager's retry loop.
 */
package com.vivo.unionsdk.connect;

import com.vivo.unionsdk.utils.Logger;

import guard.strings.runtime.codec.impl.AdMediator;
import guard.strings.runtime.codec.impl.StringDecoder3;

public class ReconnectTask implements Runnable {
    public final AidlServiceManager manager;

    public ReconnectTask(AidlServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // This single bind does not change retryCount; the check below sees only counts left by
        // bindWithRetry.
        boolean result = manager.bindService();

        String msg = StringDecoder3.decode(new byte[]{}, 229) + manager.getSdkVersion() + AdMediator.decode(new byte[]{}, 52) + result;
        Logger.debug(AdMediator.decode(new byte[]{}, 235), msg);

        if (!result && manager.getRetryCount() < 3) {
            AidlServiceManager.retryConnect(manager);
        }
    }
}
