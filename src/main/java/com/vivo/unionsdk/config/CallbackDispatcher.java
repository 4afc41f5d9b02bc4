/*
 * Drains the owner's list of waiting listeners and calls each listener once. It copies and clears
 * the shared list under that list's lock, then calls onFinished outside the lock. A listener added
 * during a call therefore stays queued for the next run.
 */
package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/** Runs (on the main thread) every listener waiting for the config, once. */
public class CallbackDispatcher implements Runnable {
    private final RemoteConfigManager owner;

    public CallbackDispatcher(RemoteConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<RemoteConfigManager.LoadListener> waiting = owner.getCallbacks();
        List<RemoteConfigManager.LoadListener> listeners;
        synchronized (waiting) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (RemoteConfigManager.LoadListener listener : listeners) {
            listener.onFinished();
        }
    }
}
