/*
 * Routes one status notice to an SdkManager handler chosen by its what parameter. The value is
 * read once, with a -1 fallback, and shared by the vibrate, secretaryEnable and messageCount
 * branches.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;

// Status notices: vibrate status, secretary, message count, community.
public class StatusNotifyCallback extends Callback {
    public static final int KEY = 20010;

    public StatusNotifyCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        SdkManager manager = SdkManager.getInstance();
        String what = getParam("what");
        int value = getIntParam("value", -1);
        if ("vibrate".equals(what)) {
            manager.onVibrateStatus(value);
        } else if ("secretaryEnable".equals(what)) {
            manager.onSecretaryEnable(getBoolParam("enable"), value);
        } else if ("messageCount".equals(what)) {
            manager.onMessageCountChanged(value);
        } else if ("community".equals(what)) {
            // The community branch ignores value and passes enable, code and msg instead. An
            // unknown or missing what matches no branch, so the notice is ignored.
            manager.onCommunityResult(getBoolParam("enable"), getParam("code"), getParam("msg"));
        }
    }
}
