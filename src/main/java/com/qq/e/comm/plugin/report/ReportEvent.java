/*
 * Holds one report's values; EventReporter fills it and calls toJson when it sends.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/** One event: id, an int and a long value, its context and parameters. */
public class ReportEvent {

    private final int id;
    private int intValue;
    private long longValue;
    private ReportContext context;
    private ReportParams params;

    /**
     * The id is 0 unless one is given.
     */
    public ReportEvent() {
        this(0);
    }

    public ReportEvent(int id) {
        this.id = id;
    }

    /**
     * The long and int setters return this for chaining; the context and params setters do not.
     */
    public ReportEvent setLongValue(long longValue) {
        this.longValue = longValue;
        return this;
    }

    public ReportEvent setIntValue(int intValue) {
        this.intValue = intValue;
        return this;
    }

    public void setContext(ReportContext context) {
        this.context = context;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("int", intValue);
        json.put("long", longValue);
        // Stamped on each call, so the time is when the event is serialised, not when it was
        // built; two toJson calls give two different times.
        json.put("time", System.currentTimeMillis());
        // A null context or null params leaves ctx or params out of the JSON.
        json.putOpt("ctx", context == null ? null : context.toJson());
        json.putOpt("params", params == null ? null : params.toJson());
        return json;
    }
}
