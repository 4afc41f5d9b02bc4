package com.qq.e.comm.plugin.loader;

import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the ads an ad-list filter dropped (ad id and reason: 1 not installed, 2 installed, 3 a later splash
 * ad that lacks its field); flush() appends them to the stored list ({@link #PREF_KEY}) that later requests send along.
 */
public class InstallFilterDepositor {

    public static final String PREF_KEY = "install_filter_records";

    private JSONArray records = new JSONArray();

    public void record(String adId, int reason) {
        try {
            records.put(new JSONObject().put("adId", adId).put("reason", reason));
        } catch (JSONException e) {
            Logger.log(e.getMessage(), e);
        }
    }

    public void flush() {
        if (records.length() == 0) {
            return;
        }
        JSONArray stored;
        try {
            stored = new JSONArray(PreferenceUtil.getString2(PREF_KEY, "[]"));
        } catch (JSONException e) {
            stored = new JSONArray();
        }
        for (int i = 0; i < records.length(); i++) {
            stored.put(records.opt(i));
        }
        PreferenceUtil.putString2(PREF_KEY, stored.toString());
        Logger.log("install filter", stored.toString());
        records = new JSONArray();
    }
}
