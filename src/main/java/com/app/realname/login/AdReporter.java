package com.app.realname.login;

import android.util.Log;

/** Reports the real-name login's failures (logged under tag "RealnameLogin"). */
public final class AdReporter {
    private static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance() {
        return instance;
    }

    public void reportLoginError(String message) {
        Log.w("RealnameLogin", "login failed: " + message);
    }
}
