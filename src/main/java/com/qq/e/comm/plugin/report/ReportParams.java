/*
 * Keeps report parameters in one JSONObject, which ReportEvent embeds as params. Every adder goes
 * through put.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Named values sent with an event. Putting never throws; a value that can't be held is left out. */
public class ReportParams {

    private final JSONObject json;

    public ReportParams() {
        this(null);
    }

    public ReportParams(JSONObject json) {
        // A given object is used directly, not copied, so later puts write into the caller's JSON.
        this.json = json == null ? new JSONObject() : json;
    }

    public ReportParams put(String key, Object value) {
        try {
            // JSONObject.wrap turns collections, maps and arrays into JSON types. A JSONException
            // drops that one value and keeps the rest.
            json.putOpt(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            // left out
        }
        return this;
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void add(String key, JSONArray values) {
        JSONArray array = new JSONArray();
        // A null array gives an empty one. Nested ReportParams are replaced by their JSON so they
        // serialise as objects.
        for (int i = 0; values != null && i < values.length(); i++) {
            Object value = values.opt(i);
            array.put(value instanceof ReportParams ? ((ReportParams) value).json : value);
        }
        put(key, array);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public ReportParams putValue(String key, long value) {
        return put(key, value);
    }

    JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
