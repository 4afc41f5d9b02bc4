package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

// realNameVerify: keeps the callback and asks for the real-name info; RealNameCallback turns it into a status.
public class RealNameTask implements Runnable {
    public final SdkManager owner;
    public final Activity activity;
    private final FillRealNameCallback callback;

    public RealNameTask(SdkManager owner, FillRealNameCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.setRealNameCallback(owner, callback);
        new RealNameInfoTask(owner, new RealNameCallback(this), activity).run();
    }
}
