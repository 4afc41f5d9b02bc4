package StringTable.sdk.ad.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import StringTable.sdk.base.ad.util.Logger;

/** An ad's state and values (its report links among them) and the events tracked for it. */
public class AdInfo {
    public enum ReportKind { PRIMARY, SECONDARY, TERTIARY }

    // reports made, as "kind url"; no report goes to a server from here
    public static final List<String> reports = new ArrayList<>();

    public final HashMap<String, String> values = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    // -1: never shown, 0: loaded, 1: shown, 2: close told
    public int state = -1;
    public boolean closed;

    public static void sendReport(String url, ReportKind kind, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        reports.add(kind + " " + url);
        Logger.log("AdInfo", kind + " report " + url + " " + params);
    }

    public void trackEvent(String event, String detail, String code, String msg) {
        events.add(event + detail + code + msg);
    }

    public int getState() {
        return state;
    }

    public void notifyClose() {
        state = 2;
    }

    public void markClosed() {
        closed = true;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public String get(String key) {
        return values.get(key);
    }

    public HashMap<String, String> getParams() {
        return values;
    }
}
