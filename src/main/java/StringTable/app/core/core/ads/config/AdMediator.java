/*
 * Holds configuration read from a string map. The constructor looks up five text values and three
 * integers under keys produced by KeyDecoder and TextDecoder, and uses getValue to fall back to a
 * default when a key is absent. The two flags, ready and pageMapper, never come from the map and
 * change only through their setters. The remaining methods are plain getters over the public
 * fields.
 */
package StringTable.app.core.core.ads.config;

import StringTable.core.core.config.config.KeyDecoder;
import StringTable.core.core.config.config.TextDecoder;

import java.util.HashMap;

public class AdMediator {
    public String activityLayouts;
    public String application;
    public String adCache;
    public String loadCount;
    public String entries;
    public int adShowing;
    public int maxRetries;
    public int preloadKeys;
    public boolean ready;
    public boolean pageMapper;

    public AdMediator(HashMap<String, String> mapObject) {
        // A null map skips every lookup, which leaves the strings null, the integers 0 and the
        // flags false.
        if (mapObject != null) {
            this.activityLayouts = getValue(mapObject, KeyDecoder.decode(new byte[]{}, 88), "");
            this.application = getValue(mapObject, KeyDecoder.decode(new byte[]{}, 65), "");
            this.adCache = getValue(mapObject, TextDecoder.decode(new byte[]{}, 80), "");
            this.loadCount = getValue(mapObject, KeyDecoder.decode(new byte[]{}, 197), "");
            this.entries = getValue(mapObject, TextDecoder.decode(new byte[]{}, 33), "");
            // The integer defaults are themselves decoded strings. parseInt throws
            // NumberFormatException when the stored or default text is not a base-ten integer, and
            // also when the key maps to null.
            this.adShowing = Integer.parseInt(getValue(mapObject, TextDecoder.decode(new byte[]{}, 241), TextDecoder.decode(new byte[]{}, 4)));
            this.maxRetries = Integer.parseInt(getValue(mapObject, KeyDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 85)));
            this.preloadKeys = Integer.parseInt(getValue(mapObject, TextDecoder.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 22)));
        }
    }


    public boolean isReady() {
        return ready;
    }

    public String getEntries() {
        return entries;
    }

    public boolean isPageMapper() {
        return pageMapper;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // Returns the mapped value, or the default when the key is absent.
    public final String getValue(HashMap<String, String> mapObject, String key, String defaultData) {
        // This tests containsKey rather than checking get for null, so a key that is present with
        // a null value returns null instead of the default.
        if (mapObject.containsKey(key)) {
            return mapObject.get(key);
        } else {
            return defaultData;
        }
    }

    public String getActivityLayouts() {
        return activityLayouts;
    }

    // No-op.
    public void setTimeout(long time){}

    public int getPreloadKeys() {
        return preloadKeys;
    }

    public int getAdShowing() {
        return adShowing;
    }

    public String getAdCache() {
        return adCache;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getApplication() {
        return application;
    }

    public String getLoadCount() {
        return loadCount;
    }

    public void setPageMapper(boolean pageMapper) {
        this.pageMapper = pageMapper;
    }
}
