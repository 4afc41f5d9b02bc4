/*
 * Requests real-name information by sending a GetRealNameInfoCommand when SdkManager is ready. The
 * callback is stored in the manager first. For a version code from 1 to 639, the callback is told
 * the request failed, it is then cleared, and no command is sent. A version code of 0 or below
 * does not count as too old, so the command is still sent.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.CommonUtils;

import stringcrypt.runtime.core.codec.impl.StringDecoder3;

public class RealNameInfoTask implements Runnable {
    public final Activity activity;
    public final VivoRealNameInfoCallback callback;
    public final SdkManager manager;

    public RealNameInfoTask(SdkManager manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isReadyForCalls(this.manager)) {
            SdkManager.setRealNameInfoCallback(this.manager, this.callback);
            int versionCode = CommonUtils.getAppVersionCode(this.activity, StringDecoder3.decode(new byte[0], 5));
            // For example, version 500 fails at once, while both 640 and 0 fall through to the
            // send below.
            if (versionCode > 0 && versionCode < 640) {
                if (SdkManager.getRealNameInfoCallback(this.manager) != null) {
                    SdkManager.getRealNameInfoCallback(this.manager).onGetRealNameInfoFailed();
                    SdkManager.setRealNameInfoCallback(this.manager, null);
                    return;
                }
                return;
            }
            // The stored callback stays in the manager after sending and is not cleared on this
            // path.
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), new GetRealNameInfoCommand());
        }
    }
}
