/*
 * Handles a dismiss click on the exit-confirm dialog. It reports an event, signals an
 * authorization failure with code 101 on the shared AuthSession, and then cancels the dialog; it
 * has no once-only guard.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.unionsdk.action.AuthSession;
import secure.strings.internal.decoder.impl.AdMediator;
import secure.strings.internal.decoder.impl.StringDecoder3;

public class DismissClickListener implements View.OnClickListener {
    public final ExitDialogPage.ExitConfirmDialog dialog;

    public DismissClickListener(ExitDialogPage.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExitDialogPage.reportEvent(
                dialog.getContext(),
                StringDecoder3.decode(new byte[]{}, 127),
                AdMediator.timer(new byte[]{}, 127));
        AuthSession.getInstance().onAuthFailed(101);
        dialog.cancel();
    }
}
