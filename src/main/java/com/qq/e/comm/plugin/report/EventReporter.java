/*
 * Turns report calls into ReportEvent objects and posts them as UTF-8 JSON through NetClient.
 * Every overload ends in send, at Low priority except reportInstant, which uses High. send
 * serialises the event, adds the SDK version and app id, reads the target URL from the settings
 * and submits the request. Nothing is retried.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.ad.ClickInfo;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.NetClient;
import com.qq.e.comm.plugin.net.NetTask;
import com.qq.e.comm.plugin.net.http.DefaultRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends the plugin's events as JSON (POST) to the report address of the settings ({@link #REPORT_URL_KEY});
 * each event is logged as "report: {json}". Fire-and-forget: a failed send is only logged.
 */
public class EventReporter {

    public static final String REPORT_URL_KEY = "reportUrl";

    public static void report(ReportEvent event) {
        send(event, NetTask.Priority.Low);
    }

    public static void report(int id, ReportContext context) {
        // Sends the id and context with value 0 and no params.
        report(id, context, 0, null);
    }

    public static void report(int id, ReportContext context, int value) {
        report(id, context, value, null);
    }

    public static void report(int id, ReportContext context, int value, ReportParams params) {
        send(event(id, context, value, params), NetTask.Priority.Low);
    }

    public static void report(int id, ReportContext context, Integer value, Integer longValue, ReportParams params) {
        // A null boxed value becomes 0. This is the only overload here that fills the long value
        // from its arguments.
        ReportEvent event = event(id, context, value == null ? 0 : value, params);
        event.setLongValue(longValue == null ? 0 : longValue);
        send(event, NetTask.Priority.Low);
    }

    /** Click-stat form: the stat JSON, the click and the channel name go out as parameters. */
    public static void report(int id, JSONObject stat, ClickInfo clickInfo, String cname) {
        // ReportParams wraps the stat object itself, so click and cname are written into the
        // caller's JSON and stay there after the call.
        ReportParams params = new ReportParams(stat);
        // The click goes out as its String.valueOf text.
        params.put("click", clickInfo == null ? null : String.valueOf(clickInfo));
        params.put("cname", cname);
        // No context is attached, so the event has no ctx.
        report(id, null, 0, params);
    }

    public static void reportInstant(int id, ReportContext context, int value, ReportParams params) {
        // High priority starts at once on NetClient's cached pool instead of waiting in the
        // single-thread queue behind other reports.
        send(event(id, context, value, params), NetTask.Priority.High);
    }

    public static void reportEvent(int id, ReportContext context, int value, ReportParams params) {
        // reportEvent, reportWithParams and both reportWithCode forms all forward to report; the
        // code forms pass the code as the int value.
        report(id, context, value, params);
    }

    public static void reportWithParams(int id, ReportContext context, int value, ReportParams params) {
        report(id, context, value, params);
    }

    public static void reportWithCode(int id, ReportContext context, int code) {
        report(id, context, code, null);
    }

    public static void reportWithCode(int id, ReportContext context, int code, ReportParams params) {
        report(id, context, code, params);
    }

    /**
     * Builds the event without stamping a time; ReportEvent.toJson reads the clock when send
     * serialises it.
     */
    private static ReportEvent event(int id, ReportContext context, int value, ReportParams params) {
        ReportEvent event = new ReportEvent(id).setIntValue(value);
        event.setContext(context);
        event.setParams(params);
        return event;
    }

    private static void send(ReportEvent event, NetTask.Priority priority) {
        JSONObject json;
        try {
            json = event.toJson();
            json.put("sdk", SDKStatus.getSDKVersion());
            // putOpt leaves appId out when the manager returns null.
            json.putOpt("appId", GDTADManager.getInstance().getAppId());
        } catch (JSONException e) {
            Logger.error("report", e.getMessage());
            // A JSON failure ends the report before any network work is done.
            return;
        }
        Logger.log("report", json.toString());
        SM sm = GDTADManager.getInstance().getSM();
        // With no settings object the URL is null; building the URL in NetTask then throws, and
        // the callback logs it as not sent.
        String url = sm == null ? null : sm.getString(REPORT_URL_KEY);
        Request request = new DefaultRequest(url, Request.Method.POST, json.toString().getBytes(StandardCharsets.UTF_8));
        request.addHeader("Content-Type", "application/json");
        NetClient.getInstance().submit(request, priority, new NetCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                // Any status, including 4xx or 5xx, counts as sent here; only the code is logged.
                Logger.log("report", "sent, status " + response.getStatusCode());
            }

            @Override
            public void onException(Exception exception) {
                Logger.log("report", "not sent: " + exception);
            }
        });
    }
}
