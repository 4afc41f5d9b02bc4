/*
 * A Thread whose constructors only forward to Thread, and whose run first moves itself to
 * THREAD_PRIORITY_BACKGROUND when raisePriority is set, then runs its target.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import textcodec.runtime.support.decoding.impl.AdMediator;
import textcodec.runtime.support.decoding.impl.StringDecoder3;

/**
 * 修改默认的Thread线程优先级
 */
public class PriorityThread extends Thread {
    private static final String TAG = AdMediator.timer(new byte[]{}, 44);
    /**
     * Read by run when each thread starts and by NamedHandlerThread when one is built, so changing
     * it affects only threads started or built afterwards.
     */
    public static boolean raisePriority;


    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
    
    @Override
    public void run() {
        if (raisePriority) {
            try {
                // setThreadPriority with one argument applies to the calling thread, which is why
                // this runs inside run; a failure is logged and the target still runs.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoder3.decode(new byte[]{}, 212), StringDecoder3.decode(new byte[]{}, 19) + e.getMessage());
            }
        }
        super.run();
    }
}
