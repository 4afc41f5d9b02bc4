/*
 * Token-bucket limiter that starts full at capacity tokens and refills continuously based on
 * SystemClock.elapsedRealtime, so wall-clock changes do not affect it.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import shield.strings.strings.decode.decode.AdMediator;

public final class RateLimiter {
    private final int capacity;
    private double availableTokens;
    private long lastRefreshTime;

    public RateLimiter(int capacity) {
        this.lastRefreshTime = -1;

        this.capacity = capacity;
        this.availableTokens = this.capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /** Returns true when no token is left, i.e. the call should be limited. */
    public boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        // The first call only records the start time and is never limited; it consumes no token.
        if (lastRefreshTime == -1) {
            lastRefreshTime = now;
            return false;
        }
        long prevRefreshTime = lastRefreshTime;
        lastRefreshTime = now;
        // Refill at a rate of capacity tokens per minute.
        double tokens = (now - prevRefreshTime) * (capacity / 60000.0);
        Logger.log(AdMediator.timer(new byte[]{}, 0xb4) + availableTokens + AdMediator.timer(new byte[]{}, 0x71) + tokens, new Object[0]);
        availableTokens += tokens;
        if (availableTokens > capacity) {
            availableTokens = capacity;
        }
        // A limited call leaves the fractional balance in place, so it keeps accumulating toward
        // the next whole token.
        if (availableTokens < 1) {
            return true;
        }
        availableTokens--;
        return false;
    }

}
