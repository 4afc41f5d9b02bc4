/*
 * Dispatches on the kind parameter. "info" reports adulthood and age (fallback -1) to
 * onRealNameInfo. Any other kind, a missing one included, goes to onRealNameResult with the state
 * and verified strings.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// Real-name verify result ("verify") or the real-name info ("info").
public class RealNameResultCallback extends Callback {
    public static final int KEY = 20007;

    public RealNameResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        if ("info".equals(getParam("kind"))) {
            SdkManager.getInstance().onRealNameInfo(getBoolParam("adult"), getIntParam("age", -1));
        } else {
            SdkManager.getInstance().onRealNameResult(getParam("state"), getParam("verified"));
        }
    }
}
