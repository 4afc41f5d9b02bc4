package com.vivo.mobilead.manager;

/** Whether the app is in the foreground, as the activity tracker sees it. */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onPause() {
        foreground = false;
    }

    public void onResume() {
        foreground = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
