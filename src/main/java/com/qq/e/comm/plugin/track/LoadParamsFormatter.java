package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.loader.LoadParams;

import org.json.JSONException;
import org.json.JSONObject;

/** Load parameters as a JSON string for reports. */
public class LoadParamsFormatter {

    /**
     * Writes posId and the ad type's code, leaving out each one that is null, so empty params give
     * {}. Null params or a JSON error give an empty string.
     */
    public static String format(LoadParams params) {
        if (params == null) {
            return "";
        }
        try {
            return new JSONObject().putOpt("posId", params.getPosId())
                    .putOpt("adType", params.getAdType() == null ? null : params.getAdType().getCode()).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
