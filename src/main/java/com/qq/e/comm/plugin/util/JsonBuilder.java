/*
 * Wraps one org.json JSONObject, built empty, parsed from text or taken as given, and offers
 * chainable put methods that each return the same builder. Every method handles JSONException
 * itself by printing the stack trace, so a failed put leaves the object unchanged and the chain
 * continues. getJson and toString read the same object that the puts write into.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.AdMediator;

/**
 * 用来封装JSONObject，所有对json的访问操作都不会抛出JSONException异常
 * 一些不合法的添加操作也不会生效
 */
public class JsonBuilder {
    /**
     * Never null, because each constructor assigns either a new object or a non-null argument.
     */
    private JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JsonBuilder(String object) {
        JSONObject json;
        try {
            // Null input, blank input, or input whose lowercased form equals one fixed decoded
            // literal all give an empty object without parsing.
            json = (object == null || object.trim().isEmpty() || object.toLowerCase().equals(AdMediator.timer(new byte[]{},28))) ?
                    new JSONObject() : new JSONObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed text also falls back to an empty object, so later puts still have a
            // target.
            json = new JSONObject();
        }
        this.json = json;
    }

    public JsonBuilder(JSONObject object) {
        // A non-null argument is kept by reference, so puts through this builder also change the
        // caller's object.
        this.json = (object == null ? new JSONObject() : object);
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            // A null or empty key is skipped; primitive values need no null check.
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putValue(String key, Object value) {
        try {
            // Null values are dropped instead of being stored.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Unlike putValue, an empty string is also dropped, so "" is never written.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        // Returns the live internal object, not a copy.
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
