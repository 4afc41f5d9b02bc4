/*
 * Carries what a report is about and writes it as the event's ctx object. fromAdInfo copies the
 * placement, ad id and ad JSON from a BaseAdInfo but no type. setAdType fills the type from the
 * loader's AdType, which is written as its code.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.loader.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What an event is about: placement, ad type, ad id and the ad's data. */
public class ReportContext {

    private String posId;
    private AdType adType;
    private String adId;
    private JSONObject adData;

    public static ReportContext fromAdInfo(BaseAdInfo info) {
        ReportContext context = new ReportContext();
        // A null ad info gives an empty context, which serialises as {}.
        if (info != null) {
            context.setPosId(info.getPosId());
            context.setAdId(info.getAdId());
            context.setAdData(info.getData());
        }
        return context;
    }

    /**
     * This is the only setter that returns this, so only it can be chained.
     */
    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdData(JSONObject adData) {
        this.adData = adData;
    }

    JSONObject toJson() throws JSONException {
        // putOpt drops null fields, so unset parts are missing rather than JSON null. adData is
        // the ad's own object, placed as it is.
        JSONObject json = new JSONObject();
        json.putOpt("posId", posId);
        json.putOpt("adType", adType == null ? null : adType.getCode());
        json.putOpt("adId", adId);
        json.putOpt("adData", adData);
        return json;
    }
}
