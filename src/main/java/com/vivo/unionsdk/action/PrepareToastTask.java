/*
 * Dismisses the owner's progress dialog for the activity. Unless the login controller is missing
 * or in state 0, it then shows a short toast from a resource string.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResUtil;

import shield.core.core.text.text.AdMediator;

public class PrepareToastTask implements Runnable {
    public final SdkManager owner;
    public final Activity activity;

    public PrepareToastTask(SdkManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissal happens even when the toast is skipped.
        SdkManager.dismissProgressDialog(owner, activity);
        if(SdkManager.getLoginController(owner) == null || SdkManager.getLoginController(owner).getState() == 0) {
            return;
        }
        Toast.makeText(SdkManager.getContext(owner), ResUtil.getString(AdMediator.timer(new byte[]{},6)), Toast.LENGTH_SHORT).show();
    }
}
