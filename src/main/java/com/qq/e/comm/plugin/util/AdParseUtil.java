/*
 * Parses ad display settings from JSON: a color for an ad and a floating text zone. The color is
 * looked up in a configured JSON array of objects by the ad's color key, starting from a default.
 * The zone is built from an ad's JSON only when it has both a primary and a secondary text.
 * isDpaValid checks an ad's stored zone against that same two-text rule.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.decoder.impl.AdMediator;
import stringguard.runtime.core.decoder.impl.StringDecoder3;

public class AdParseUtil {

    /**
     * A null baseAdInfo skips the lookup and returns the default color unchanged.
     */
    public static int parseAdColor(BaseAdInfo baseAdInfo) {
        int color = Color.parseColor(AdMediator.timer(new byte[]{}, 10));
        if (baseAdInfo != null) {
            String string = GDTADManager.getInstance().getSM().getString(StringDecoder3.decode(new byte[]{}, 250));
            Logger.debug(StringDecoder3.decode(new byte[]{}, 218), AdMediator.timer(new byte[]{}, 27) + string);
            // An empty or missing configured string falls back to a built-in constant array.
            String colorConfig = TextUtils.isEmpty(string) ? StringDecoder3.decode(new byte[]{}, 67) : string;
            // Ads of type 25 look up a fixed constant key instead of their own color key.
            String colorKey = baseAdInfo.getAdType() != 25 ? baseAdInfo.getColorKey() : AdMediator.timer(new byte[]{}, 201);
            try {
                JSONArray jSONArray = new JSONArray(colorConfig);
                int length = jSONArray.length();
                // There is no break, so the last matching entry wins; for example, entries whose
                // values under the key are red then green yield green.
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String optString = jSONObject.optString(colorKey);
                    if (!TextUtils.isEmpty(optString)) {
                        // Color.parseColor throws IllegalArgumentException on a malformed value;
                        // the catch below keeps the color from earlier entries and skips all later
                        // ones.
                        color = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Returns null unless both texts are non-empty; optString yields an empty string for absent
     * keys. jSONObject is dereferenced directly, so it must be non-null.
     */
    public static DpaFloatingZone parseFloatingZone(JSONObject jSONObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.primaryText = jSONObject.optString(AdMediator.timer(new byte[]{}, 224));
        dpaFloatingZone.secondaryText = jSONObject.optString(StringDecoder3.decode(new byte[]{}, 126));
        if (!TextUtils.isEmpty(dpaFloatingZone.primaryText) && !TextUtils.isEmpty(dpaFloatingZone.secondaryText)) {
            JSONArray optJSONArray = jSONObject.optJSONArray(AdMediator.timer(new byte[]{}, 233));
            if (optJSONArray != null && optJSONArray.length() > 0) {
                // textItems stays unset when the array is absent or empty.
                dpaFloatingZone.textItems = new String[optJSONArray.length()];
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    dpaFloatingZone.textItems[i] = optJSONArray.optString(i);
                }
            }
            dpaFloatingZone.extraText = jSONObject.optString(AdMediator.timer(new byte[]{}, 145));
            dpaFloatingZone.extraDetail = jSONObject.optString(AdMediator.timer(new byte[]{}, 242));
            String optString = jSONObject.optString(StringDecoder3.decode(new byte[]{}, 85));
            dpaFloatingZone.actionText = optString;
            // With no action text given, one of two constant labels is chosen depending on whether
            // the JSON is recognised as an app ad.
            if (TextUtils.isEmpty(optString)) {
                dpaFloatingZone.actionText = AppInfoParser.isAppAd(jSONObject) ? StringDecoder3.decode(new byte[]{}, 208) : StringDecoder3.decode(new byte[]{}, 17);
            }
            Logger.debug(StringDecoder3.decode(new byte[]{}, 68), StringDecoder3.decode(new byte[]{}, 169) + dpaFloatingZone.toString());
            return dpaFloatingZone;
        }
        return null;
    }

    public static boolean isDpaValid(BaseAdInfo baseAdInfo) {
        // True only when the info, its zone and both zone texts are present. Any zone returned by
        // parseFloatingZone therefore passes.
        return baseAdInfo != null && !(baseAdInfo.getDpaFloatingZone() == null || TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().primaryText) || TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().secondaryText));
    }
}
