/*
 * Handles the retain dialog's primary button. It reports an event, dismisses the dialog, then
 * sends a PayRequest carrying the AuthSession params, with a PayResultCallback and the app's
 * package name.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.action.SdkManager;

import protect.strings.text.codec.decoder.AdMediator;

public class RetainDialogClickListener implements View.OnClickListener {
    public final ExitDialogPage.RetainDialog dialog;

    public RetainDialogClickListener(ExitDialogPage.RetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExitDialogPage.reportEvent(dialog.getContext(), AdMediator.timer(new byte[]{}, 246), AdMediator.timer(new byte[]{}, 139));
        // The dialog is dismissed first, but this listener keeps it, so PayResultCallback can
        // still cancel it or read its activity.
        dialog.dismiss();
        PayRequest payRequest = new PayRequest();
        payRequest.setParams(AuthSession.getInstance().getParams());
        SdkManager.getInstance().sendCommandWithPayListener(payRequest, new PayResultCallback(this), dialog.getContext().getPackageName());
    }
}
