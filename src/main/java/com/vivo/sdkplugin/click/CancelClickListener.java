/*
 * Handles a click on the retain dialog's cancel control. It reports an event through
 * ExitDialogPage using the dialog's context, closes the dialog, and then signals an authorization
 * failure with code 106 on the shared AuthSession.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.unionsdk.action.AuthSession;
import secure.strings.internal.decoder.impl.AdMediator;
import secure.strings.internal.decoder.impl.StringDecoder3;

public class CancelClickListener implements View.OnClickListener {
    public final ExitDialogPage.RetainDialog dialog;

    public CancelClickListener(ExitDialogPage.RetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExitDialogPage.reportEvent(
                dialog.getContext(),
                StringDecoder3.decode(new byte[]{}, 137),
                AdMediator.timer(new byte[]{}, 46));
        dialog.cancel();
        AuthSession.getInstance().onAuthFailed(106);
    }
}
