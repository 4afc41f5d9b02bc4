package com.vivo.mobilead.manager;

import android.content.Context;

/** The ad SDK's application state: the context the SDK was started with. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private volatile Context context;
    private volatile int appMode;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public int getAppMode() {
        return appMode;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
