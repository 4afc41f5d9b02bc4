package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The host's part (the GDT SDK), as the README's example: stored settings, context and app id, then the plugin's start. */
final class GdtHost {

    static final String APP_ID = "1101152570";

    /** Starts the Application of the manifest, stores the settings (JSON, or none) and starts the plugin. */
    static Application start(String settings) {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        if (settings != null) {
            app.getSharedPreferences(SM.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(SM.PREFS_KEY, settings).commit();
        }
        GDTADManager.getInstance().initWith(app, APP_ID);
        try {
            SdkInitializer.init();
        } catch (RuntimeException e) {
            Log.w("host", "plugin start stopped: " + e);
        }
        return app;
    }

    static boolean logged(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (String.valueOf(item.msg).contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Waits (up to 5 s) until the log holds the text; the main looper runs meanwhile. */
    static boolean awaitLog(String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (logged(part)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
