/*
 * A HandlerThread whose single-argument constructor picks its OS priority from
 * PriorityThread.raisePriority: when the flag is set the thread runs at
 * THREAD_PRIORITY_BACKGROUND, otherwise at THREAD_PRIORITY_DEFAULT.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import textcodec.runtime.support.decoding.impl.AdMediator;
import textcodec.runtime.support.decoding.impl.StringDecoder3;

public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;
    
    
    /**
     * Static so it can run inside the super constructor call; it only reads and logs the shared
     * flag.
     */
    private static boolean shouldRaisePriority(String name) {
        boolean should = PriorityThread.raisePriority;
        VLog.d(StringDecoder3.decode(new byte[]{}, 245), StringDecoder3.decode(new byte[]{}, 70) + should + AdMediator.timer(new byte[]{}, 35) + name);
        return should;
    }
    
    
    public NamedHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
    }
    
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
