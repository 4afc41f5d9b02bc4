/*
 * Runs a device-level real-name check. init registers a CoreEventHub callback whose onAdLoaded
 * calls queryDeviceRealNameInfo. When no result is stored yet, that method sends a query URL
 * carrying encoded device identifiers on a TaskExecutor task. processBody writes the server's
 * fields into PrefStore. tryShowAuthDialog then reads them back on the main handler and calls the
 * anti-addiction closer for an adult result. Depending on SdkSettings flags, init also starts
 * RealnameLoginActivity or schedules the Scheduler one second later.
 */
package com.melvodor.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.device.DeviceInfo;
import com.app.realname.login.RealnameLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.common.common.sdk.AntiAddictionSwitch;
import sdk.base.base.common.common.StringDecoder2;
import sdk.base.base.common.common.StringDecoder3;
import sdk.core.base.base.common.CoreEventHub;
import sdk.core.base.base.sdk.SdkSettings;
import sdk.core.base.common.ServiceTable;
import sdk.core.base.common.ads.AntiAddictionState;
import sdk.core.base.common.ads.callback.AntiAddictionCloser;
import sdk.core.base.common.http.HttpRequester;
import sdk.core.base.common.http.HttpResponse;
import sdk.core.base.common.task.RequestTask;
import sdk.core.base.common.task.TaskExecutor;
import sdk.core.base.common.util.AsyncRunner;
import sdk.core.base.common.util.Logger;
import sdk.core.base.common.util.ParamEncoder;
import app.cache.worker.store.prefs.PrefStore;
import sdk.core.guard.sdk.AccessGuard;
import sdk.core.guard.sdk.Scheduler;

public class RealNameVerifier {
    private static final String TAG = StringDecoder3.decode(new byte[]{}, 206);
    /**
     * Static and public, so it is shared by every instance; once init sets it, later init calls
     * log and return before registering anything.
     */
    public static boolean inited;

    /**
     * An empty or absent stored string and one decoded value both give false; otherwise the result
     * is true only when the string equals a second decoded value.
     */
    private boolean alreadyDeviceRealName() {
        String str = PrefStore.getString(StringDecoder3.decode(new byte[]{}, 37), "");
        if (str.isEmpty()) {
            return false;
        }
        if (str.equals(StringDecoder2.decode(new byte[]{}, 30))) {
            return false;
        }
        return str.equals(StringDecoder3.decode(new byte[]{}, 224));
    }

    /**
     * Each DeviceInfo value goes under its own key, plus one key with an empty value. A
     * JSONException skips the remaining puts, but the partial object is still logged and encoded.
     */
    private String getDeviceQueryParams() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder2.decode(new byte[]{}, 98), DeviceInfo.getAppInfo());
            json.put(StringDecoder3.decode(new byte[]{}, 137), DeviceInfo.getAndroidId());
            json.put(StringDecoder2.decode(new byte[]{}, 133), DeviceInfo.getDeviceKey());
            json.put(StringDecoder3.decode(new byte[]{}, 142), DeviceInfo.readPrefString());
            json.put(StringDecoder2.decode(new byte[]{}, 6), DeviceInfo.getSerialNumber2());
            json.put(StringDecoder3.decode(new byte[]{}, 131), DeviceInfo.getDeferredValue());
            json.put(StringDecoder3.decode(new byte[]{}, 178), DeviceInfo.getCachedSerial());
            json.put(StringDecoder3.decode(new byte[]{}, 210), "");
        } catch (JSONException ex) {
        }
        Logger.log(StringDecoder2.decode(new byte[]{}, 160),
                StringDecoder2.decode(new byte[]{}, 217) + json.toString());
        // The encoded string is appended directly to the query URL in queryDeviceRealNameInfo.
        return ParamEncoder.encode(json.toString());
    }

    /**
     * A null or empty body is logged and ignored, so nothing in PrefStore changes.
     */
    private void processBody(String str) {
        if (str == null || str.isEmpty()) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 13),
                    StringDecoder3.decode(new byte[]{}, 7));
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            // getString throws when the key is missing, so a body without a status field ends in
            // the catch block, not the check below.
            String string = json.getString(StringDecoder2.decode(new byte[]{}, 123));
            Logger.log(StringDecoder2.decode(new byte[]{}, 111),
                    StringDecoder3.decode(new byte[]{}, 84) + json);
            // Only the one decoded status value lets the body be stored; any other status is
            // logged and dropped.
            if (string == null || string.isEmpty() || !string.equals(StringDecoder2.decode(new byte[]{}, 181))) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 236),
                        StringDecoder2.decode(new byte[]{}, 225) + string);
                return;
            }
            String string2 = json.getString(StringDecoder3.decode(new byte[]{}, 138));
            // An empty value is not written, so an earlier stored value is kept.
            if (string2 != null && !string2.isEmpty()) {
                PrefStore.putString(StringDecoder3.decode(new byte[]{}, 82), string2);
            }
            // If this field is missing or not numeric, the int and the boolean below are not
            // written, but the string above already has been.
            int i = json.getInt(StringDecoder2.decode(new byte[]{}, 180));
            PrefStore.putInt(StringDecoder2.decode(new byte[]{}, 207), i);
            PrefStore.putBoolean(StringDecoder3.decode(new byte[]{}, 234), true);
        } catch (JSONException ex) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 180),
                    StringDecoder3.decode(new byte[]{}, 177) + ex.toString());
        }
    }

    /**
     * The stored string acts as the guard: while it is empty, each call sends a new query.
     */
    private void queryDeviceRealNameInfo() {
        String string = PrefStore.getString(StringDecoder2.decode(new byte[]{}, 150), "");
        Logger.log(StringDecoder3.decode(new byte[]{}, 244), StringDecoder3.decode(new byte[]{}, 232) + string);
        // only query when no real-name result is stored yet
        if (string == null || string.isEmpty()) {
            final String queryWithContext = DeviceInfo.queryWithContext(StringDecoder2.decode(new byte[]{}, 58),
                    StringDecoder3.decode(new byte[]{}, 44)) + getDeviceQueryParams();
            Logger.log(StringDecoder3.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 233) + queryWithContext);
            TaskExecutor.getInstance().request(new RequestTask() {
                @Override
                public void onResult() {
                    // A null response or any status other than 200 only logs. Nothing is stored,
                    // so the next onAdLoaded queries again.
                    HttpResponse response = new HttpRequester().send(queryWithContext, "");
                    if (response != null && response.getStatusCode() == 200) {
                        String body = response.getBody();
                        RealNameVerifier.this.processBody(body);
                        // Called even when processBody returned early, because tryShowAuthDialog
                        // checks the stored state itself rather than trusting this response.
                        RealNameVerifier.this.tryShowAuthDialog();
                        return;
                    }
                    Logger.log(StringDecoder3.decode(new byte[]{}, 251), StringDecoder3.decode(new byte[]{}, 64));
                }
            });
        }
    }

    /**
     * Runs the check on the main thread through the main handler, since it is reached from the
     * TaskExecutor task.
     */
    private void tryShowAuthDialog() {
        ServiceTable.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isEnabled = AntiAddictionSwitch.isEnabled();
                Logger.log(StringDecoder3.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 68)
                        + RealNameVerifier.this.alreadyDeviceRealName() + StringDecoder2.decode(new byte[]{}, 54) + isEnabled);
                // Both the anti-addiction switch and the stored status must pass; otherwise the
                // stored int is not read.
                if (isEnabled && RealNameVerifier.this.alreadyDeviceRealName()) {
                    int i = PrefStore.getInt(StringDecoder2.decode(new byte[]{}, 134), 0);
                    // verified adult
                    if (i >= 18) {
                        AntiAddictionCloser closer = AntiAddictionState.closer;
                        // The closer is static state set elsewhere; if none is set yet, nothing
                        // happens.
                        if (closer != null) {
                            closer.close();
                        }
                    }
                }
            }
        });
    }

    /**
     * inited is set only after the callback is registered, so a second call never registers a
     * duplicate callback.
     */
    public void init(final Context context) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 152), StringDecoder3.decode(new byte[]{}, 215) + inited);
        if (inited) {
            return;
        }
        CoreEventHub.getInstance().setCallback(new CoreEventHub.Callback() {
            @Override
            public void onAdLoaded(int i) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 192));
                RealNameVerifier.this.queryDeviceRealNameInfo();
            }
        });
        inited = true;
        boolean isAgreed = SdkSettings.getInstance().isAgreed();
        boolean isChecked = SdkSettings.getInstance().isChecked();
        Logger.info(StringDecoder2.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 158)
                + isChecked + StringDecoder3.decode(new byte[]{}, 7) + isAgreed);
        // The agreed flag takes precedence: when set, the login activity starts and the Scheduler
        // branch is skipped.
        if (isAgreed) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RealnameLoginActivity.class.getName());
                // An Activity context starts the screen in its own task, and passing 0, 0
                // suppresses the transition animation.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
                    // activity from a non-Activity context.
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                }
            } catch (Throwable th) {
                // Any failure to start the activity is printed; inited stays true, so a later init
                // will not retry.
                th.printStackTrace();
            }
        } else if (!AccessGuard.isBlocked() && isChecked) {
            // Runs when not agreed, when AccessGuard does not block, and when the checked flag is
            // set; the schedule call is delayed by 1000 ms, and an interrupt is only printed.
            AsyncRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Scheduler.getInstance().schedule(context);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }
}
