package com.vivo.sdkplugin.click;

import android.content.DialogInterface;

/** A cancelled exit or retain dialog closes its page. */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ExitDialogPage page;

    public DialogCancelListener(ExitDialogPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.handleExit();
    }
}
