/*
 * Runs messages on a per-name looper and shuts that looper down after 10 seconds without work.
 * sendMessageAtTime records the latest time any ordinary message is due and drops a pending quit.
 * After each dispatch, scheduleQuit re-arms the quit only once the clock has reached that latest
 * due time. handleMessage handles the quit message by asking HandlerThreadManager to drop this
 * name and stop the looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import textcodec.runtime.support.decoding.impl.AdMediator;
import textcodec.runtime.support.decoding.impl.StringDecoder3;

/**
 * 自动退出的handler
 */
public class AutoQuitHandler extends Handler {
    private static final String TAG = null;
    private static final boolean DEBUG = true;
    private static final int QUIT_WHAT = -27;
    private final String threadName;
    private static final int QUIT_DELAY_MS = 10000;
    /**
     * Set once the quit message runs, so the dispatch that follows it does not arm another quit.
     */
    private boolean quitted;
    private long lastScheduledTime;
    
    public AutoQuitHandler( String threadName, Looper looper) {
        super(looper);
        this.quitted = false;
        this.lastScheduledTime = -1;        
        this.threadName = threadName;
        log(AdMediator.timer(new byte[]{}, 107));
    }

    private void scheduleQuit() {
        if (quitted) {
            return;
        }
        // Example: if a message is due at uptime 5000 and another is dispatched at 3000, interval
        // is -2000, so no quit is armed; dispatching the 5000 one arms a quit for about 15000.
        long interval = SystemClock.uptimeMillis() - lastScheduledTime;
        log(StringDecoder3.decode(new byte[]{}, 166) + interval + AdMediator.timer(new byte[]{}, 15));
        if (interval >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, QUIT_DELAY_MS);
        }
    }
    

    @Override
    public void dispatchMessage(Message msg) {
        log(AdMediator.timer(new byte[]{}, 149) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }    

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder3.decode(new byte[]{}, 236) + msg.what);
        if (msg.what == QUIT_WHAT) {
            HandlerThreadManager.getInstance().quitHandler(threadName);
            removeMessages(QUIT_WHAT);
            quitted = true;
        } else {
            super.handleMessage(msg);
        }
    }
    
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder3.decode(new byte[]{}, 111) + msg.what);
        if (msg.what != QUIT_WHAT) {
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String s) {
        if (DEBUG) {
            String msg = threadName + AdMediator.timer(new byte[]{}, 123) + s;
            VLog.d(AdMediator.timer(new byte[]{}, 188), msg);
        }
    }
}
