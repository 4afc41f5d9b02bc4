/*
 * Runs the exit flow for a dialog page. On show it reads an action from the params map and opens
 * one of two nested dialogs, a confirm dialog or a retain dialog. Any other action calls
 * handleExit and reports failure code 107 to the shared AuthSession. The chosen dialog is kept in
 * currentDialog and given a DialogCancelListener tied to this page. Each nested dialog builds its
 * title, message and two buttons in its constructor, and its back press reports an event plus its
 * own failure code. The retain dialog's primary button hands off to RetainDialogClickListener,
 * which starts a payment request.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.DialogPage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import protect.strings.text.codec.decoder.AdMediator;
import protect.strings.text.codec.decoder.StringDecoder3;

public class ExitDialogPage extends DialogPage {
    /**
     * Holds the dialog opened by show(). It stays null when the action matches neither dialog, and
     * the null checks then skip cleanup and listener wiring.
     */
    private BaseDialog currentDialog;

    public ExitDialogPage(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * Wraps the single value in a one-element array for ReportHelper.reportArgs. The nested
     * dialogs and RetainDialogClickListener use it.
     */
    public static void reportEvent(Context context, String event, String value) {
        ReportHelper.reportArgs(context, event, new String[]{value});
    }

    @Override
    public void setupViews() {
        super.setupViews();
        Logger.log(AdMediator.timer(new byte[]{}, 94), AdMediator.timer(new byte[]{}, 45));
        // Cleans up a dialog left over from an earlier show before the type param is checked.
        if (currentDialog != null) {
            currentDialog.cleanup();
        }
        CharSequence type = (CharSequence) params.get(StringDecoder3.decode(new byte[]{}, 103));
        // TextUtils.equals accepts a null type, so a missing param compares unequal and the page
        // stays open.
        if (TextUtils.equals(type, StringDecoder3.decode(new byte[]{}, 158))) {
            handleExit();
            AuthSession.getInstance().onAuthFailed(102);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean shouldShow() {
        Logger.log(AdMediator.timer(new byte[]{}, 187), AdMediator.timer(new byte[]{}, 155));
        return super.shouldShow();
    }

    @Override
    public void show() {
        super.show();
        String action = (String) params.get(StringDecoder3.decode(new byte[]{}, 108));
        String str = StringDecoder3.decode(new byte[]{}, 148) + action;
        Logger.log(StringDecoder3.decode(new byte[]{}, 241), str);
        // Pick the dialog for the requested action; any other action exits right away.
        String key = String.valueOf(action);
        // key comes from String.valueOf, so a null action becomes a non-null string and these
        // equals calls cannot throw.
        if (key.equals(AdMediator.timer(new byte[]{}, 96))) {
            ReportHelper.reportArgs(activity, AdMediator.timer(new byte[]{}, 1), new String[0]);
            currentDialog = new ExitConfirmDialog(activity);
        } else if (key.equals(StringDecoder3.decode(new byte[]{}, 51))) {
            ReportHelper.reportArgs(activity, AdMediator.timer(new byte[]{}, 69), new String[0]);
            currentDialog = new RetainDialog(activity);
        } else {
            handleExit();
            AuthSession.getInstance().onAuthFailed(107);
        }
        if (currentDialog != null) {
            // The cancel listener gets this page and is attached before show, so a cancel while
            // the dialog is visible reaches it.
            currentDialog.setOnCancelListener(new DialogCancelListener(this));
            currentDialog.show();
        }
    }

    /**
     * The constructor fills in the views, so the dialog is fully wired before the page calls show
     * on it.
     */
    public static class ExitConfirmDialog extends BaseDialog {
        public ExitConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder3.decode(new byte[]{}, 204), StringDecoder3.decode(new byte[]{}, 91));
            // Runs after the base back handling and the event report, then reports failure code
            // 101.
            AuthSession.getInstance().onAuthFailed(101);
        }

        public void setupViews() {
            setTitle(AdMediator.timer(new byte[]{}, 120));
            setMessage(AdMediator.timer(new byte[]{}, 7));
            View positive = findPrimaryButton(StringDecoder3.decode(new byte[]{}, 215));
            // The primary button goes to ConfirmClickListener and the secondary button to
            // DismissClickListener, each holding this dialog.
            positive.setOnClickListener(new ConfirmClickListener(this));
            View negative = findSecondaryButton(StringDecoder3.decode(new byte[]{}, 33));
            negative.setOnClickListener(new DismissClickListener(this));
            Logger.log(StringDecoder3.decode(new byte[]{}, 49), AdMediator.timer(new byte[]{}, 52));
        }
    }

    /**
     * Same layout as the confirm dialog, but its primary button leads to a payment request through
     * RetainDialogClickListener.
     */
    public static class RetainDialog extends BaseDialog {
        public RetainDialog(Context context) {
            super(context);
            setupViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), AdMediator.timer(new byte[]{}, 166), AdMediator.timer(new byte[]{}, 246));
            // A back press here reports code 106, which keeps it apart from the confirm dialog's
            // 101.
            AuthSession.getInstance().onAuthFailed(106);
        }

        public void setupViews() {
            setTitle(StringDecoder3.decode(new byte[]{}, 243));
            setMessage(AdMediator.timer(new byte[]{}, 156));
            View positive = findPrimaryButton(StringDecoder3.decode(new byte[]{}, 162));
            positive.setOnClickListener(new RetainDialogClickListener(this));
            View negative = findSecondaryButton(StringDecoder3.decode(new byte[]{}, 67));
            negative.setOnClickListener(new CancelClickListener(this));
            Logger.log(AdMediator.timer(new byte[]{}, 27), AdMediator.timer(new byte[]{}, 50));
        }
    }
}
