package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** A page shown over its host activity: prepared, set up, then shown if it should be; handleExit closes the host. */
public abstract class DialogPage {
    protected final Activity activity;
    protected final Map params;

    public DialogPage(Activity activity, Map params) {
        this.activity = activity;
        this.params = params == null ? new HashMap() : params;
    }

    public void start() {
        onPrepare();
        setupViews();
        if (shouldShow()) {
            show();
        }
    }

    public void onPrepare() {
    }

    public void setupViews() {
    }

    public boolean shouldShow() {
        return activity != null && !activity.isFinishing();
    }

    public void show() {
    }

    public abstract int getType();

    public void handleExit() {
        if (activity != null) {
            activity.finish();
        }
    }
}
