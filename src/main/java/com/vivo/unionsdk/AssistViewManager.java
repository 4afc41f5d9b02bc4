package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

// The float (assist) ball's local state: the ball itself is drawn by the service app on command;
// this keeps whether it is started and whether the game is in front.
public class AssistViewManager {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean foreground;

    public AssistViewManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isEnabled() {
        return appType == 0 || appType == 1;
    }

    public void start() {
        if (!started) {
            started = true;
            Logger.d("AssistViewManager", "float view started for " + context.getPackageName());
        }
    }

    public void onForeground() {
        foreground = started;
    }

    public void onBackground() {
        foreground = false;
    }
}
