package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Umeng's analytics SDK (MobclickAgent): each event is written to the log (tag "Umeng"), not sent. */
public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("Umeng", eventId + " " + map);
    }
}
