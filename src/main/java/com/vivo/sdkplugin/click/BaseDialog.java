/*
 * A Dialog whose content is a NORMAL-style DialogContentView, built by onCreate() from inside the
 * constructor. The title and message setters write into that view's text views. The button finders
 * set a button's text and make it visible.
 */
package com.vivo.sdkplugin.click;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog of the plugin's pages: title, message and the primary/secondary buttons of a DialogContentView. */
public class BaseDialog extends Dialog {
    public final Context context;
    public DialogContentView contentView;
    // set by the first handled click of a button that must act once
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // onCreate runs inside the constructor, before any subclass field initializers. It must
        // set contentView, because every setter and finder reads that field.
        onCreate();
    }

    public void onCreate() {
        DialogContentView view = new DialogContentView(context, DialogContentView.Style.NORMAL);
        setContentView(view, view.buildLayoutParams());
        contentView = view;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's own title to write into the content view instead.
        contentView.titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        contentView.messageView.setText(message);
    }

    public View getTitleView() {
        return contentView.titleView;
    }

    /**
     * Returns the button itself, now showing the given text.
     */
    public View findPrimaryButton(String text) {
        return contentView.showButton(contentView.primaryButton, text);
    }

    public View findSecondaryButton(String text) {
        return contentView.showButton(contentView.secondaryButton, text);
    }

    public Context getHostActivity() {
        return context;
    }

    public Context getActivity() {
        return context;
    }

    /**
     * Only a dialog that is showing is dismissed, so repeated calls change nothing.
     */
    public void cleanup() {
        if (isShowing()) {
            dismiss();
        }
    }
}
