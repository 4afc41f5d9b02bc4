package com.app.realname.login;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Reports the real-name login's failures (logged under tag "RealnameLogin"). */
public final class AdReporter {
    private static final AdReporter instance = new AdReporter();
    public final List<String> errors = new ArrayList<>();

    public static AdReporter getInstance() {
        return instance;
    }

    public void reportLoginError(String message) {
        errors.add(message);
        Log.w("RealnameLogin", "login failed: " + message);
    }
}
