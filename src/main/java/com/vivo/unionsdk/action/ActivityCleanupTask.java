package com.vivo.unionsdk.action;

// Runs shortly after an activity is destroyed: with no activity left, the float view goes.
public class ActivityCleanupTask implements Runnable {
    private final ActivityLifecycleListener listener;

    public ActivityCleanupTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SdkManager manager = listener.manager;
        if (SdkManager.getAccountListeners(manager).isEmpty() && SdkManager.getContext(manager) != null) {
            SdkManager.hideAssistView(manager, SdkManager.getPackageName(manager), 0L, "destroyed");
        }
    }
}
