package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.loader.AdType;
import com.qq.e.comm.plugin.loader.LoadParams;
import com.qq.e.comm.plugin.report.ReportContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        startPlugin(app);
        return app;
    }

    /** The README's example, first part: the host hands over the context and app id and starts the plugin. */
    static void startPlugin(Context context) {
        GDTADManager.getInstance().initWith(context, APP_ID);
        try {
            SdkInitializer.init();
        } catch (RuntimeException e) {
            Log.w("host", "plugin start stopped: " + e);
        }
    }

    /** The README's example, second part: an ad list as the server answers it, filtered for a splash placement; a report. */
    static List<JSONObject> filterAndReport() throws JSONException {
        JSONObject rsp = new JSONObject("{\"\":{\"pos1\":{\"\":[{\"\":25},{}]}}}");
        Pair<JSONArray, Pair<Integer, Integer>> ads = ApkAdUtil.parseAdArray(rsp, "pos1", new ReportContext(), false);
        List<JSONObject> kept = ApkAdUtil.filterAdList(ads.first, new LoadParams("pos1", AdType.SPLASH), "trace1");
        ReportHelper.reportAdRequest(new ReportContext().setPosId("pos1"));
        return kept;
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
