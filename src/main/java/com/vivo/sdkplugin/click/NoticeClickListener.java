/*
 * Click handler that dismisses the notice dialog it was given, whichever view was clicked.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

public class NoticeClickListener implements View.OnClickListener {
    public final NoticeDialog.NoticeContentDialog dialog;

    public NoticeClickListener(NoticeDialog.NoticeContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
