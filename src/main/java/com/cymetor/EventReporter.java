/*
 * Reports game payment calls and parameterised events to the Umeng analytics SDK. The pay
 * overloads forward straight to UMGameAgent.pay. logEventWithParams copies the caller's
 * parameters, adds device identifiers from DeviceInfo, wraps the result through AnalyticsHelper
 * and sends it with MobclickAgent.onEventObject, either under the raw tag or under composite names
 * built from a page label. isEnabled initializes AnalyticsHelper and returns true. The lifecycle
 * hooks, logEventWithValue and setTag do nothing, and the class keeps no mutable state.
 */
package com.cymetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.usueye.DeviceInfo;

import java.util.HashMap;

import analytics.events.events.analytics.AnalyticsHelper;
import analytics.events.LifecycleModule;
import analytics.events.util.ads.log.Logger;
import analytics.util.util.ads.ads.AdMediator;
import analytics.util.util.ads.ads.StringDecoder3;

public class EventReporter extends LifecycleModule {
  private static final String defaultValue = null;

  @Override
  public void trackCustomEvent(double qty, String amt, int bal, double pay, int rev) {
    // Passes all five arguments through unchanged and in the same order.
    UMGameAgent.pay(qty, amt, bal, pay, rev);
  }

  @Override
  public void onLocationChanged(double qty, double amt, int pay) {
    // Uses the three-argument pay overload, again passing arguments through unchanged.
    UMGameAgent.pay(qty, amt, pay);
  }

  @Override
  public void logEventWithParams(Context context, String tag, HashMap<String, String> params) {
    Logger.log(AdMediator.timer(new byte[0], 245), StringDecoder3.decode(new byte[0], 128) + tag);
    HashMap params2 = new HashMap<>();
    String page = "";
    // Maps a few known tags to a page label. Any other tag leaves page empty, which later sends
    // the event under the raw tag instead.
    if (tag.equals(StringDecoder3.decode(new byte[0], 254))) {
      page = StringDecoder3.decode(new byte[0], 90);
    } else if (tag.equals(AdMediator.timer(new byte[0], 134))) {
      page = StringDecoder3.decode(new byte[0], 192);
    } else if (tag.equals(StringDecoder3.decode(new byte[0], 1))) {
      page = StringDecoder3.decode(new byte[0], 109);
    } else if (tag.equals(StringDecoder3.decode(new byte[0], 9))) {
      page = StringDecoder3.decode(new byte[0], 80);
    } else if (tag.equals(StringDecoder3.decode(new byte[0], 182))) {
      page = AdMediator.timer(new byte[0], 188);
    } else if (tag.equals(AdMediator.timer(new byte[0], 37))) {
      page = StringDecoder3.decode(new byte[0], 30);
    }
    // Copies every caller entry except one excluded key, so the caller's map is never modified.
    for (String key : params.keySet()) {
      if (StringDecoder3.decode(new byte[0], 88).equals(key)) {
        continue;
      } else {
        String value = params.get(key);
        // Matching keys are sent as numbers when the value parses as an integer
        if (key.contains(StringDecoder3.decode(new byte[0], 252)) && !TextUtils.isEmpty(value)) {
          try {
            // For example "42" is stored as Integer 42, while "4.2" or "abc" throws and falls back
            // to the original string.
            params2.put(key, Integer.valueOf(value));
          } catch (Exception e) {
            params2.put(key, value);
          }
        } else {
          params2.put(key, value);
        }
      }
    }
    // These three identifiers are always added. put replaces values, so they overwrite any caller
    // entries that use the same keys.
    params2.put(StringDecoder3.decode(new byte[0], 231), DeviceInfo.getAndroidId());
    params2.put(AdMediator.timer(new byte[0], 10), DeviceInfo.getDeviceId());
    params2.put(StringDecoder3.decode(new byte[0], 17), DeviceInfo.getCachedHash());
    // Optional identifiers are added only when non-empty, so missing values never produce empty
    // entries.
    if (!TextUtils.isEmpty(DeviceInfo.getCachedDeviceCode())) {
      params2.put(StringDecoder3.decode(new byte[0], 177), DeviceInfo.getCachedDeviceCode());
    }
    if (!TextUtils.isEmpty(DeviceInfo.getStoredOaid())) {
      params2.put(StringDecoder3.decode(new byte[0], 50), DeviceInfo.getStoredOaid());
    }
    Logger.log(StringDecoder3.decode(new byte[0], 225), StringDecoder3.decode(new byte[0], 124) + tag + AdMediator.timer(new byte[0], 123) + page + StringDecoder3.decode(new byte[0], 89) + params2.toString());
    // The same wrapped map is reused for every send below.
    HashMap map = AnalyticsHelper.wrapParams(params2);
    // With a page label, up to two events go out: a composite one for three specific tags, then
    // one that is always sent.
    if (page.length() > 0) {
      if (tag.equals(StringDecoder3.decode(new byte[0], 164)) || tag.equals(AdMediator.timer(new byte[0], 58)) || tag.equals(AdMediator.timer(new byte[0], 21))) {
        // String concatenation turns a missing parameter into the text "null" inside the event
        // name.
        String str = StringDecoder3.decode(new byte[0], 101) + params.get(AdMediator.timer(new byte[0], 219)) + StringDecoder3.decode(new byte[0], 145) + page;
        MobclickAgent.onEventObject(context, str, map);
      }
      // The ad id comes from the caller's original map but is replaced by a fixed value when the
      // page contains a certain substring.
      String sAdsID = params.get(StringDecoder3.decode(new byte[0], 50));
      if (page.contains(AdMediator.timer(new byte[0], 172))) {
        sAdsID = StringDecoder3.decode(new byte[0], 209);
      }
      String str2 = StringDecoder3.decode(new byte[0], 94) + params.get(StringDecoder3.decode(new byte[0], 218)) + StringDecoder3.decode(new byte[0], 3) + sAdsID + AdMediator.timer(new byte[0], 2) + page;
      MobclickAgent.onEventObject(context, str2, map);
      // Returning here stops the event from also being sent under the raw tag.
      return;
    }
    MobclickAgent.onEventObject(context, tag, map);
  }

  @Override
  public boolean isEnabled(Context context) {
    Logger.log(AdMediator.timer(new byte[0], 14), AdMediator.timer(new byte[0], 58));
    // Setup happens here, and the result is true for any context.
    AnalyticsHelper.initialize(context);
    return true;
  }

  @Override
  public void activityOnStart(Activity activity) {
  }

  @Override
  public void activityOnStop(Activity activity) {
  }

  @Override
  public void logEventWithValue(Context context, String tag, String value) {
  }

  @Override
  public void activityOnResume(Activity activity) {
  }

  @Override
  public void setTag(Context context, String tag) {
  }

  @Override
  public void activityOnResult(Activity activity, int response, int request, Intent data) {
  }

  @Override
  public void activityOnDestroy(Activity activity) {
  }
}
