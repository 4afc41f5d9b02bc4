package com.vivo.mobilead.antifraud.identifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A phone vendor's device identifier: read on a worker thread, given up after a timeout. */
public abstract class IdProvider {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public String readId() {
        return "";
    }

    public String getIdentifier() {
        return readId();
    }

    /** The identifier, or "" when it fails or takes longer than timeoutMs. */
    public String getIdentifier(long timeoutMs) {
        Future<String> future = POOL.submit((java.util.concurrent.Callable<String>) this::getIdentifier);
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
