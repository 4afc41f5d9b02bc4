/*
 * Keeps one process-wide set of string values and a JSON array of per-ad records, restores them
 * from preference storage, updates them from incoming event maps and sends them with a state code
 * through StatsReporter. loadPrefs fills the static fields from stored text. handleEvent routes
 * events to a direct update or to processMap, which changes the fields and writes them back
 * through savePref. reportEvent builds the outgoing map, prunes old records once through
 * removeOldAds, and merges extra parameters last. All state lives in static fields shared by every
 * instance and the static methods.
 */
package app.system.system.device.core;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.core.common.common.StringPool;
import app.core.core.common.common.StringTable;
import com.stats.StatsReporter;

import app.cache.worker.store.prefs.PrefStore;
import app.cache.worker.store.time.AdRequest2;
import app.sdk.base.common.log.Logger;
import app.system.system.device.extra.ExtraParamHolder;

/**
 * Because every field is static, any instance and the static methods all read and write the same
 * values.
 */
public class AdListener {
    public static AdListener activityLayouts;
    public static String application = "";
    public static String entries = "";
    public static String adCache = "";
    public static String loadCount = "";
    /**
     * Holds one JSON object per ad name, filled by processMap, restored by loadPrefs and pruned by
     * removeOldAds; it stays null until one of those creates it.
     */
    public static JSONArray adShowing;
    /**
     * Set by removeOldAds before its pruning pass so later calls return at once; it is never
     * cleared here, so pruning runs at most once per process.
     */
    public static boolean maxRetries;

    public static AdListener getInstance() {
        if (activityLayouts == null) {
            activityLayouts = new AdListener();
        }
        return activityLayouts;
    }

    /**
     * Builds a fresh map with three entries: the int state, the string state and the exception
     * text; a null value is stored as given, since HashMap allows it.
     */
    public HashMap<String, Object> createParams(int state, String s_state,String exception) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringTable.decode(new byte[0], 194), state);
        params.put(StringPool.decode(new byte[0], 63), s_state);
        params.put(StringTable.decode(new byte[0], 218), exception);
        return params;
    }

    // Runs once: drops stored entries whose date lies before the reference date.
    public static void removeOldAds() {
        // Returns without work while the sync date is at time 0, or once a pass has already run.
        if (AdRequest2.getInstance().getSyncDate().getTime() == 0 || maxRetries) {
            return;
        }
        // Set before the loop, so a pass that throws on every entry still counts as the single
        // run.
        maxRetries = true;
        if (adShowing != null && adShowing.length() > 0) {
            for (int i = 0; i < adShowing.length(); i++) {
                try {
                    JSONObject object = (JSONObject) adShowing.get(i);
                    if (object.has(StringPool.decode(new byte[0], 66))) {
                        // The stored value and the formatted sync date are split into parts and
                        // compared as integers, first part first; with stored parts 3,5,10 and
                        // sync parts 3,6,1 the first parts tie, 6 > 5, so the entry is removed.
                        String[] time1 = object.getString(StringTable.decode(new byte[0], 128)).split(StringTable.decode(new byte[0], 32));
                        String[] time2 = new SimpleDateFormat(StringPool.decode(new byte[0], 36)).format(new Date(AdRequest2.getInstance().getSyncDate().getTime())).split(StringTable.decode(new byte[0], 2));
                        // Only parts 0 to 2 are compared, and all three equal does not count as
                        // older, so such an entry is kept.
                        if ((Integer.parseInt(time2[0]) > Integer.parseInt(time1[0])) ||
                                (Integer.parseInt(time2[0]) == Integer.parseInt(time1[0]) && Integer.parseInt(time2[1]) > Integer.parseInt(time1[1])) ||
                                (Integer.parseInt(time2[0]) == Integer.parseInt(time1[0]) && Integer.parseInt(time2[1]) == Integer.parseInt(time1[1]) &&
                                        Integer.parseInt(time2[2]) > Integer.parseInt(time1[2]))) {
                            // JSONArray.remove exists only from API 19, so on older devices
                            // matching entries are kept.
                            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
                                adShowing.remove(i);
                                // Steps back after a removal so the entry that shifted into index
                                // i is checked next.
                                i--;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // A bad entry, such as a non-object or a non-numeric part, is logged and
                    // skipped while the loop goes on.
                    throwable.printStackTrace();
                }
            }
        }
    }



    /**
     * Restores the four strings with "" as the default and rebuilds adShowing from its stored JSON
     * text; it must run before reportEvent for the stored values to be sent.
     */
    public void loadPrefs() {
        application = PrefStore.getString(StringTable.decode(new byte[0], 51), "");
        entries = PrefStore.getString(StringPool.decode(new byte[0], 176), "");
        adCache = PrefStore.getString(StringTable.decode(new byte[0], 131), "");
        loadCount = PrefStore.getString(StringTable.decode(new byte[0], 22), "");
        String s = PrefStore.getString(StringTable.decode(new byte[0], 189), "");
        // An empty or unparsable stored string leaves adShowing as it was, possibly null.
        if (s.length() > 0) {
            try {
                adShowing = new JSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty or null values are not written, so an earlier stored value survives even though the
     * caller may already have set its field to the empty value.
     */
    public static void savePref(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefStore.putString(key, value);
        }
    }

    /**
     * Applies up to three independent updates from one map: application, one of three strings
     * chosen by the type value, and an insert or update of a per-ad record. A non-String value or
     * a JSON error is caught and logged, and updates made before it stay in place.
     */
    public static void processMap(Map<String, Object> map) {
        try {
            if (map.containsKey(StringPool.decode(new byte[0], 226))) {
                application = (String) map.get(StringPool.decode(new byte[0], 88));
                savePref(StringTable.decode(new byte[0], 151), application);
            }
            if (map.containsKey(StringPool.decode(new byte[0], 35))) {
                String type = (String) map.get(StringTable.decode(new byte[0], 98));
                String data = (String) map.get(StringPool.decode(new byte[0], 206));
                // A type matching none of the three values leaves all three strings unchanged.
                if (TextUtils.equals(StringTable.decode(new byte[0], 55), type)) {
                    entries = data;
                    savePref(StringTable.decode(new byte[0], 224), entries);
                } else if (TextUtils.equals(StringPool.decode(new byte[0], 239), type)) {
                    adCache = data;
                    savePref(StringTable.decode(new byte[0], 152), adCache);
                } else if (TextUtils.equals(StringPool.decode(new byte[0], 134), type)) {
                    loadCount = data;
                    savePref(StringPool.decode(new byte[0], 131), loadCount);
                }
            }
            if (map.containsKey(StringTable.decode(new byte[0], 94))) {
                String adName = (String) map.get(StringPool.decode(new byte[0], 189));
                // Optional fields default to "", so an update that lacks them clears those fields
                // on an existing record.
                String show = "";
                String headerImg = "";
                String cover = "";
                if (map.containsKey(StringTable.decode(new byte[0], 36))) {
                    show = (String) map.get(StringPool.decode(new byte[0], 107));
                }
                if (map.containsKey(StringTable.decode(new byte[0], 21))) {
                    cover = (String) map.get(StringTable.decode(new byte[0], 45));
                }
                if (map.containsKey(StringTable.decode(new byte[0], 53))) {
                    headerImg = (String) map.get(StringPool.decode(new byte[0], 208));
                }
                boolean empty = true;
                // Searches the records in order; the first one with the same ad name is
                // overwritten in place and the search stops.
                if (adShowing != null && adShowing.length() > 0) {
                    for (int i = 0; i < adShowing.length(); i++) {
                        JSONObject object = (JSONObject) adShowing.get(i);
                        if (object.has(StringPool.decode(new byte[0], 13)) &&
                                TextUtils.equals(object.getString(StringTable.decode(new byte[0], 102)), adName)) {
                            object.put(StringPool.decode(new byte[0], 149), adName);
                            object.put(StringTable.decode(new byte[0], 196), show);
                            object.put(StringTable.decode(new byte[0], 20), cover);
                            object.put(StringTable.decode(new byte[0], 57), headerImg);
                            empty = false;
                            break;
                        }
                    }
                } else {
                    // Creates the array lazily so the insert below has a target; an existing empty
                    // array is reused.
                    if (adShowing == null) {
                        adShowing = new JSONArray();
                    }
                }
                if (empty) {
                    JSONObject object = new JSONObject();
                    object.put(StringPool.decode(new byte[0], 241), adName);
                    object.put(StringTable.decode(new byte[0], 242), show);
                    object.put(StringTable.decode(new byte[0], 207), cover);
                    object.put(StringPool.decode(new byte[0], 104), headerImg);
                    adShowing.put(object);
                }
                // Writes the whole array back as JSON text after every insert or update.
                savePref(StringTable.decode(new byte[0], 242), adShowing.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The two checks run one after the other, not as alternatives, so a single event can both set
     * application directly and go through processMap.
     */
    public void handleEvent(String event, Map<String, Object> stringObjectMap) {
        if (TextUtils.equals(StringPool.decode(new byte[0], 56), event) &&
                stringObjectMap.containsKey(StringPool.decode(new byte[0], 211))) {
            String value = (String) stringObjectMap.get(StringPool.decode(new byte[0], 230));
            application = value;
            savePref(StringPool.decode(new byte[0], 61), value);
        }

        if (TextUtils.equals(StringTable.decode(new byte[0], 53), event) ||
                TextUtils.equals(StringTable.decode(new byte[0], 124), event)) {
            processMap(stringObjectMap);
        }
    }

    /**
     * Sends the state code plus each non-empty cached value under its own key; empty fields are
     * left out rather than sent as "".
     */
    public void reportEvent(int state) {

        Logger.log(StringPool.decode(new byte[0], 118), StringTable.decode(new byte[0], 190));
        HashMap<String, Object> map = new HashMap<>();
        // The state is sent as decimal text, so 3 becomes "3".
        map.put(StringPool.decode(new byte[0], 255), state + "");
        if (!TextUtils.isEmpty(application)) {
            map.put(StringTable.decode(new byte[0], 190), application);
        }
        if (!TextUtils.isEmpty(entries)) {
            map.put(StringPool.decode(new byte[0], 36), entries);
        }
        if (!TextUtils.isEmpty(adCache)) {
            map.put(StringTable.decode(new byte[0], 106), adCache);
        }
        if (!TextUtils.isEmpty(loadCount)) {
            map.put(StringPool.decode(new byte[0], 58), loadCount);
        }
        if (adShowing != null && adShowing.length() > 0) {
            // Pruning can empty the array, hence the second length check before it is added.
            removeOldAds();
            if (adShowing.length() > 0) {
                map.put(StringPool.decode(new byte[0], 200), adShowing.toString());
            }
        }
        // Extra parameters are merged last, so any key matching one set above replaces that value.
        HashMap params = ExtraParamHolder.getInstance().params;
        if (params != null && params.size() > 0) {
            map.putAll(params);
            Logger.log(StringPool.decode(new byte[0], 169), StringPool.decode(new byte[0], 27) + params.size());
        }
        StatsReporter.reportEvent(StringPool.decode(new byte[0], 234),map);

    }

}
