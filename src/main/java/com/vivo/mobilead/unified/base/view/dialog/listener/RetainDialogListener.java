package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickArea;

/** Told what the viewer chose in the "leave now?" dialog: 501 leave, 502 keep watching, 503 the app card, 504 exit, 505 the app's button. */
public interface RetainDialogListener {
    void onAction(int action, ClickArea clickArea, ApiConstants.ClickInfo clickInfo);
}
