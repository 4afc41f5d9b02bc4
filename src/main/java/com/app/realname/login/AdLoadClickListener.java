/*
 * Handles a tap on the login button: fades the button in, checks that a login may start, then
 * reads and trims the account and password fields, stopping with an error message when either is
 * empty. Otherwise it shows a modal progress dialog stored on the activity and passes the
 * credentials to the AdListener singleton's login, and each callback dismisses that dialog first.
 * Failures are reported to AdReporter and shown to the user. A successful result is screened
 * against a set of code strings before it is forwarded to the registered login listener and the
 * activity is finished.
 */
package com.app.realname.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import platform.account.service.login.AdListener;
import platform.common.util.text.codec.StringDecoder;
import platform.common.util.text.codec.TextDecoder;

public class AdLoadClickListener implements View.OnClickListener {
    /**
     * The activity whose inputs and error display this handler drives. The progress dialog is
     * stored on it so the callbacks can dismiss it later.
     */
    public final RealnameLoginActivity activity;

    public AdLoadClickListener(RealnameLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the button's alpha from 0 to 1 over 300 ms as tap feedback, before any check, so it
        // plays even when the login is refused.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
        // Returning here skips the login without this method showing any message.
        if (!RealnameLoginActivity.canLogin(activity)) {
            return;
        }
        String account = RealnameLoginActivity.getAccountInput(activity).getText().toString().trim();
        if (account.length() == 0) {
            activity.showError(StringDecoder.decode(new byte[]{}, 241));
            return;
        }
        String password = RealnameLoginActivity.getPasswordInput(activity).getText().toString().trim();
        if (password.length() == 0) {
            activity.showError(StringDecoder.decode(new byte[]{}, 108));
            return;
        }
        // Shows an indeterminate dialog with an empty title. It must be assigned before login
        // starts, because every callback dismisses it through the activity field.
        activity.progressDialog = ProgressDialog.show(activity, "", TextDecoder.decode(new byte[]{}, 11), true);
        AdListener.getInstance().login(account, password, new LoadGameListener() {
            @Override
            public void loginFailed(String message) {
                activity.progressDialog.dismiss();
                AdReporter.getInstance().reportLoginError(message);
                activity.showError(message);
            }

            @Override
            public void closeLoadingWhenLoadFailed(String message) {
                activity.progressDialog.dismiss();
                AdReporter.getInstance().reportLoginError(message);
                activity.showError(message);
            }

            @Override
            public void loginCallback(String accountCred) {
                activity.progressDialog.dismiss();

                // A null or empty credential counts as failure. The checks that follow treat "-4"
                // through "-8" as error codes, each with its own message, so only other values
                // reach the login listener.
                if (TextUtils.isEmpty(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 240));
                    return;
                }
                if ("-4".equals(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 229));
                    return;
                }
                if ("-5".equals(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 90));
                    return;
                }
                if ("-6".equals(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 99));
                    return;
                }
                if ("-7".equals(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 116));
                    return;
                }
                if ("-8".equals(accountCred)) {
                    activity.showError(StringDecoder.decode(new byte[]{}, 127));
                    return;
                }

                // Only a credential that passed every check is forwarded, and then the login
                // screen closes. On any error path the activity stays open for another attempt.
                AdListener.getInstance().getLoginListener().loginCallback(accountCred);
                activity.finish();
            }
        });
    }


}
