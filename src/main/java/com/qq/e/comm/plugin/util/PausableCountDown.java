/*
 * Counts down from a fixed duration and can be paused and resumed. start sets a deadline on the
 * elapsed-realtime clock, and a main-looper Handler keeps posting message 1 to itself, calling
 * onTick with the time left and onFinish once the deadline passes. pause stores the remaining time
 * and drops pending messages, resume restarts from that remainder, and cancel stops ticking. Every
 * state change and callback runs while holding the instance lock.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class PausableCountDown {

    private final long millisInFuture;
    private final long countDownInterval;
    private long endTime;
    private boolean cancelled = false;
    private boolean paused = false;
    private long remainingMillis;

    /**
     * The next delay subtracts the time onTick took, adding whole intervals until it is positive:
     * with a 1000 ms interval and a 2500 ms onTick it goes -1500, -500, 500.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized(PausableCountDown.this) {
                // Ignores a message that was already dequeued before pause or cancel removed the
                // pending ones.
                if(cancelled || paused) {
                    return;
                }
                final long millisLeft = endTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long currentTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay = currentTime + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public PausableCountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Does nothing when cancelled or already paused. If the deadline has passed, the stored
     * remainder is 0 or less, so resume calls onFinish at once.
     */
    public final void pause() {
        synchronized(PausableCountDown.this) {
            if(!cancelled && !paused) {
                paused = true;
                remainingMillis = endTime - SystemClock.elapsedRealtime();
                handler.removeMessages(1);
            }
        }
    }

    public final void resume() {
        synchronized(PausableCountDown.this) {
            if(!cancelled && paused) {
                paused = false;
                startTimer(remainingMillis);
            }
        }
    }

    public final void start() {
        synchronized(PausableCountDown.this) {
            startTimer(millisInFuture);
        }
    }

    /**
     * Clears cancelled, so start after cancel restarts the countdown. Posts a message right away,
     * so the first onTick comes immediately. A duration of 0 or less calls onFinish on the
     * caller's thread.
     */
    private PausableCountDown startTimer(long millisLeft) {
        synchronized(PausableCountDown.this) {
            cancelled = false;
            if (millisLeft <= 0) {
                onFinish();
            } else {
                endTime = SystemClock.elapsedRealtime() + millisLeft;
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
        return this;
    }

    /**
     * onFinish is not called, and pause and resume do nothing until start is called again.
     */
    public final void cancel() {
        synchronized(PausableCountDown.this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    public interface CountDownListener {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

    public static class ListenerCountDown extends PausableCountDown {

        private CountDownListener listener;

        public ListenerCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        public void setListener(CountDownListener listener) {
            this.listener = listener;
        }

    }
}
