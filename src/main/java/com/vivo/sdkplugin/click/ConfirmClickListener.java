/*
 * Handles a click on the exit-confirm dialog's confirm control by reporting an event and showing a
 * message on the dialog's host activity. The dialog's shared clicked flag limits this to one run
 * per dialog instance.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.CommonUtils;
import secure.strings.internal.decoder.impl.AdMediator;
import secure.strings.internal.decoder.impl.StringDecoder3;

public class ConfirmClickListener implements View.OnClickListener {
    public final ExitDialogPage.ExitConfirmDialog dialog;

    public ConfirmClickListener(ExitDialogPage.ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the first click is handled
        if (dialog.clicked) {
            return;
        }
        // The flag is set before reporting, so later taps return early even if the report or the
        // message throws.
        dialog.clicked = true;
        ExitDialogPage.reportEvent(
                dialog.getContext(),
                StringDecoder3.decode(new byte[]{}, 115),
                AdMediator.timer(new byte[]{}, 249));
        // The host is cast to Activity, which throws ClassCastException if it is any other type.
        CommonUtils.showMessage((Activity) dialog.getHostActivity(),
                StringDecoder3.decode(new byte[]{}, 113));
    }
}
