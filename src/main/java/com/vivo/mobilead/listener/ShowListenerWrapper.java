package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/** Hands a dialog's show event on to a listener that may be null. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final T listener;

    public ShowListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
