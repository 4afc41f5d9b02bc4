/*
 * Holds descriptive string fields for one entry and converts them to and from a Map keyed by
 * decoded strings. fillFromMap copies non-empty map values into an existing instance, using
 * splitNames to split one value into tagList. toMap writes non-empty fields back and uses
 * joinNames to join tagList. getFallbackName and getSummary look up another entry through
 * PluginRegistry by parentKey and can answer from it instead of from this object's own field,
 * while toMap always writes the raw fields.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.support.text.codec.AdMediator;
import stringguard.runtime.support.text.codec.StringDecoder3;

public class ExtraInfo {
    public String author;
    public String coverUrl;
    public String extra;
    public String imageUrl;
    public String keywords;
    public String name;
    public String parentKey;
    public String tag;
    /**
     * This raw list is expected to hold Strings; joinNames casts each element and would throw
     * ClassCastException on anything else.
     */
    public ArrayList tagList;
    public String fallbackName;
    public String summary;
    public String url;
    public String sourceId;

    /**
     * Appends a separator after every non-empty item, so the result ends with one: ["a", "", "b"]
     * gives a, separator, b, separator. A null or empty list gives null, and a list of only empty
     * strings gives an empty string that toMap then skips.
     */
    private static String joinNames(ArrayList list) {
        String result = null;
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String value = (String) it.next();
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    sb.append(StringDecoder3.decode(new byte[]{}, 205));
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * The separator is passed to String.split and so is read as a regular expression. split drops
     * trailing empty pieces and the loop skips inner empty ones, so a, separator, separator, b
     * yields [a, b]. Null or empty input gives null rather than an empty list.
     */
    private static ArrayList splitNames(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList list = new ArrayList();
        String[] array = str.split(AdMediator.timer(new byte[]{}, 244));
        if (array != null && array.length > 0) {
            for (String element : array) {
                if (!TextUtils.isEmpty(element)) {
                    list.add(element);
                }
            }
        }
        return list;
    }

    /**
     * Only non-empty values overwrite, so fields whose keys are missing keep their current values,
     * and a null or empty map changes nothing. Every value is cast to String, so a non-String
     * value throws ClassCastException, and extraInfo must be non-null once the map has entries.
     */
    public static void fillFromMap(Map map, ExtraInfo extraInfo) {
        if (map != null && map.size() > 0) {
            String str;
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 126));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setSourceId(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 236));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setParentKey(str);
            }
            str = (String) map.get(AdMediator.timer(new byte[]{}, 80));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setUrl(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 0));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setFallbackName(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 78));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setName(str);
            }
            str = (String) map.get(AdMediator.timer(new byte[]{}, 42));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setSummary(str);
            }
            str = (String) map.get(AdMediator.timer(new byte[]{}, 162));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setAuthor(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 251));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setImageUrl(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 75));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setCoverUrl(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 111));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setTag(str);
            }
            str = (String) map.get(AdMediator.timer(new byte[]{}, 144));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setExtra(str);
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 213));
            if (!TextUtils.isEmpty(str)) {
                // tagList is replaced only when splitting leaves at least one item, so a value
                // made only of separators keeps the old list.
                ArrayList list = splitNames(str);
                if (list != null && list.size() > 0) {
                    extraInfo.setTagList(list);
                }
            }
            str = (String) map.get(StringDecoder3.decode(new byte[]{}, 163));
            if (!TextUtils.isEmpty(str)) {
                extraInfo.setKeywords(str);
            }
        }
    }

    public ExtraInfo() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getParentKey() {
        return this.parentKey;
    }

    public void setParentKey(String str) {
        this.parentKey = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    // Prefers the value of the entry registered under the parent key, if any.
    public String getFallbackName() {
        // The registry lookup runs on every call. The object's own fallbackName is returned when
        // parentKey is empty, when no entry is found, or when that entry's url is empty.
        ExtraInfo pluginInfo;
        if (!TextUtils.isEmpty(this.parentKey)
                && (pluginInfo = PluginRegistry.getInstance().getPluginByKey(this.parentKey)) != null) {
            String url = pluginInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return this.fallbackName;
    }

    public void setFallbackName(String str) {
        this.fallbackName = str;
    }

    // Delegates to the entry registered under the parent key, if any.
    public String getSummary() {
        // Once a parent entry is found, its getSummary result is returned even if it is null or
        // empty, and that call may itself follow the parent's parentKey. This object's summary is
        // used only when no parent is found.
        ExtraInfo pluginInfo;
        if (!TextUtils.isEmpty(this.parentKey)
                && (pluginInfo = PluginRegistry.getInstance().getPluginByKey(this.parentKey)) != null) {
            return pluginInfo.getSummary();
        }
        return this.summary;
    }

    public void setKeywords(String str) {
        this.keywords = str;
    }

    public void setSummary(String str) {
        // Null or empty input is ignored, so this setter cannot clear a summary once it is set.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.summary = str;
    }

    public void setAuthor(String str) {
        this.author = str;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String str) {
        this.sourceId = str;
    }

    public void setTagList(ArrayList arrayList) {
        this.tagList = arrayList;
    }

    /**
     * Writes the raw fields, not the parent-aware getters, so values inherited through parentKey
     * are not exported. Empty fields add no entry and leave any existing key for them untouched.
     * The map must be non-null.
     */
    public void toMap(Map map) {
        String str;
        if (!TextUtils.isEmpty(this.sourceId)) {
            str = this.sourceId;
            map.put(StringDecoder3.decode(new byte[]{}, 148), str);
        }
        if (!TextUtils.isEmpty(this.parentKey)) {
            str = this.parentKey;
            map.put(AdMediator.timer(new byte[]{}, 169), str);
        }
        if (!TextUtils.isEmpty(this.url)) {
            str = this.url;
            map.put(AdMediator.timer(new byte[]{}, 83), str);
        }
        if (!TextUtils.isEmpty(this.fallbackName)) {
            str = this.fallbackName;
            map.put(StringDecoder3.decode(new byte[]{}, 196), str);
        }
        if (!TextUtils.isEmpty(this.name)) {
            str = this.name;
            map.put(StringDecoder3.decode(new byte[]{}, 236), str);
        }
        if (!TextUtils.isEmpty(this.summary)) {
            str = this.summary;
            map.put(StringDecoder3.decode(new byte[]{}, 24), str);
        }
        if (!TextUtils.isEmpty(this.author)) {
            str = this.author;
            map.put(StringDecoder3.decode(new byte[]{}, 119), str);
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            str = this.imageUrl;
            map.put(StringDecoder3.decode(new byte[]{}, 194), str);
        }
        if (!TextUtils.isEmpty(this.coverUrl)) {
            str = this.coverUrl;
            map.put(AdMediator.timer(new byte[]{}, 18), str);
        }
        if (!TextUtils.isEmpty(this.tag)) {
            str = this.tag;
            map.put(StringDecoder3.decode(new byte[]{}, 153), str);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            str = this.extra;
            map.put(StringDecoder3.decode(new byte[]{}, 2), str);
        }
        // joinNames returns null for a null or empty list, which the isEmpty check below treats
        // like an empty value.
        str = joinNames(this.tagList);
        if (!TextUtils.isEmpty(str)) {
            map.put(StringDecoder3.decode(new byte[]{}, 168), str);
        }
        if (!TextUtils.isEmpty(this.keywords)) {
            str = this.keywords;
            map.put(AdMediator.timer(new byte[]{}, 245), str);
        }
    }
}
