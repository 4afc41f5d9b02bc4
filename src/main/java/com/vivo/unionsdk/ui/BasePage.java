package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/** A full-screen page run inside its host activity, which forwards its lifecycle. */
public class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void onCreate() {
    }

    public void finish() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /** True when the page handled the back key; false lets the host close. */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void lockPortrait() {
    }
}
