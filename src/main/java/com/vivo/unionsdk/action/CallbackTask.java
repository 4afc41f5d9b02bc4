package com.vivo.unionsdk.action;

// A login that ended without a user: the account callbacks hear of the cancel.
public class CallbackTask implements Runnable {
    private final SdkManager manager;
    private final int loginType;

    public CallbackTask(SdkManager manager, int loginType) {
        this.manager = manager;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        manager.handleLogout(String.valueOf(loginType));
        manager.onLoginCancel();
    }
}
