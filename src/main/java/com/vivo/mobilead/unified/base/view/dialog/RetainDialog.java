/*
 * The base for the leave-confirmation dialogs. Subclasses add buttons with addAction, each tied to
 * an action code, into a vertical layout. Each button's touch listener saves the raw screen
 * coordinates. Its click dismisses the dialog, then reports the action code with that point as a
 * ClickArea to the action listener. Outside taps do not close the dialog.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.dialog.listener.RetainDialogListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickArea;

/** Asks a viewer who leaves a reward ad early whether to stay; each choice goes to the action listener. */
public abstract class RetainDialog<T> extends Dialog {
    protected final LinearLayout content;
    private RetainDialogListener actionListener;
    /**
     * Raw screen coordinates of the latest touch on any button; all buttons share them, and the
     * click that follows reads them.
     */
    private int lastX;
    private int lastY;

    public RetainDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        // Outside taps are ignored so the viewer has to pick a button; the back key can still
        // cancel a Dialog by default.
        setCanceledOnTouchOutside(false);
    }

    public void setActionListener(RetainDialogListener listener) {
        actionListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    public abstract void setData(T data);

    /** A button of the dialog that closes it and reports its action. */
    protected Button addAction(CharSequence text, final int action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Returning false lets the button's normal handling run, so its click listener
                // still fires.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the dialog is already closing when the
                // action is handled.
                dismiss();
                // With no listener set, a choice only closes the dialog.
                if (actionListener != null) {
                    actionListener.onAction(action, new ClickArea(lastX, lastY), ApiConstants.ClickInfo.BUTTON);
                }
            }
        });
        content.addView(button);
        return button;
    }
}
