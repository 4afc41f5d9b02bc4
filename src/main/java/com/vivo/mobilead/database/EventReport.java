/*
 * Carries one event's id, name, params and source as strings and turns them into a JSONObject with
 * four entries. Params and source default to empty strings, while id and name stay null until set.
 * toJson catches any exception raised while building the object, logs it and then returns null, so
 * callers must check the result.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import guard.strings.text.codec.runtime.AdMediator;
import guard.strings.text.codec.runtime.StringDecoder3;

public class EventReport {

    private String eventId;

    private String eventName;

    /**
     * Starts as "" so toJson writes an empty value rather than null when the setter is never
     * called.
     */
    private String eventParams = "";

    private String eventSource = "";

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject toJson() {
        try {
            JSONObject eventReportJson = new JSONObject();
            // org.json's put drops the key when the value is null, so an unset id or name is
            // absent from the output.
            eventReportJson.put(AdMediator.timer(new byte[]{}, 158),
                    eventId);
            eventReportJson.put(StringDecoder3.decode(new byte[]{}, 67),
                    eventName);
            eventReportJson.put(AdMediator.timer(new byte[]{}, 154),
                    eventParams);
            eventReportJson.put(StringDecoder3.decode(new byte[]{}, 26),
                    eventSource);
            return eventReportJson;
        } catch (Exception e) {
            // After logging, control falls through to the null return below.
            LogUtil.logError(AdMediator.timer(new byte[]{}, 173),
                    AdMediator.timer(new byte[]{}, 97) + e);
        }
        return null;
    }
}
