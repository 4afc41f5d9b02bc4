package app.main.feature.screen.ui.dialog;

import android.app.Dialog;

/** Shows a consent dialog once it has loaded; its confirm button answers through ConfirmClickListener. */
public class DialogController {
    public static void loaded(DialogHostTask.Owner owner, Dialog dialog, DialogHostTask.Consent consent, int code) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
