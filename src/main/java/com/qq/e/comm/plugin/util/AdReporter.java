/*
 * Sends report URLs as HTTP GET requests, taking each URL from a JSON field or from an ad info
 * object that asks to be reported; both paths end in one helper that drops empty URLs.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.placement.AdPlacement;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import protect.strings.runtime.codec.decoder.StringDecoder3;

public class AdReporter {

  public static void reportFromJson(AdPlacement placement, JSONObject json) {
    if (placement == null || json == null || placement.getType() == 1) {
      // Placements of type 1 are not reported here.
      return;
    }

    // optString returns an empty string when the key is absent, so a missing field sends nothing.
    reportUrl(json.optString(StringDecoder3.decode(new byte[] {}, 14)));
  }

  public static void reportAdInfo(BaseAdInfo adInfo) {
    if (adInfo != null && adInfo.shouldReport()) {
      reportUrl(adInfo.getReportUrl());
    }
  }

  private static void reportUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      HttpRequests.get(url, true);
    }
  }
}
