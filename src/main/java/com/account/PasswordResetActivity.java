package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jh.gzdssjh.vivo.R;

import sdk.account.core.base.BasePasswordResetActivity;
import sdk.account.core.base.InputValidator;
import sdk.common.res.strings.codec.StringDecoder;
import sdk.common.res.strings.codec.StringDecoder3;
import sdk.platform.user.account.AccountService;

/**
 * Screen that gathers an account, a new password, its confirmation and a code, checks them
 * locally, then sends them to AccountService and shows the answer; handler, progressDialog,
 * normalizedInput and the three check runnables are inherited from BasePasswordResetActivity.
 */
public class PasswordResetActivity extends BasePasswordResetActivity
{
    /**
     * These view fields stay null until onCreate binds them, so listeners and submission only work
     * after that.
     */
    public ImageView backButton;
    public EditText phoneInput;
    public EditText newPassword;
    public EditText confirmPassword;
    public EditText codeInput;
    public ImageView submitButton;
    public String logTag;

    public PasswordResetActivity() {
        // Decoded once per instance; the phone watcher reads it through getLogTag as the log tag.
        logTag = StringDecoder.decode(new byte[]{}, 6);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.wf4);
        this.backButton = (ImageView)this.findViewById(R.id.d6_);
        this.phoneInput = (EditText)this.findViewById(R.id.q1_);
        this.newPassword = (EditText)this.findViewById(R.id.i26);
        this.confirmPassword = (EditText)this.findViewById(R.id.od_);
        this.codeInput = (EditText)this.findViewById(R.id.lby);
        this.submitButton = (ImageView)this.findViewById(R.id.tv_realname_login);
        // The handler is built on the main thread, so every Runnable posted to it later, delayed
        // hints and the service answer alike, runs there; setupListeners must come after this line
        // because the watchers post to it.
        this.handler = new Handler();
        this.setupListeners();
    }

    @Override
    protected void onDestroy() {
        // the dialog goes with its window; the pending answer's dismiss then finds it closed
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns, so one
     * press reports one error: an empty account with mismatched passwords reports only the empty
     * account. Trimming makes an all-space field count as empty.
     */
    public final void submitPasswordReset() {
        final String account = this.phoneInput.getText().toString().trim();
        if (account.length() == 0) {
            this.showError(StringDecoder3.decode(new byte[]{}, 160));
            return;
        }
        final String password = this.newPassword.getText().toString().trim();
        if (password.length() == 0) {
            this.showError(StringDecoder3.decode(new byte[]{}, 60));
            return;
        }
        final String confirm = this.confirmPassword.getText().toString().trim();
        if (confirm.length() == 0) {
            this.showError(StringDecoder.decode(new byte[]{}, 147));
            return;
        }
        final String code = this.codeInput.getText().toString().trim();
        if (code.length() == 0) {
            this.showError(StringDecoder.decode(new byte[]{}, 137));
            return;
        }
        // The trimmed account must contain the decoded substring, otherwise submission stops here.
        if (!account.contains(StringDecoder.decode(new byte[]{}, 173))) {
            this.showError(StringDecoder.decode(new byte[]{}, 122));
            return;
        }
        // Both values are trimmed, so "abc " and "abc" count as equal here.
        if (!password.equals(confirm)) {
            this.showError(StringDecoder3.decode(new byte[]{}, 234));
            return;
        }
        // The validation result of the code field is shown as the error message when it fails
        if (!this.normalizedInput.equals(StringDecoder.decode(new byte[]{}, 204))) {
            this.showError(this.normalizedInput);
            return;
        }
        // The dialog stays up until the callback dismisses it on the handler thread.
        this.progressDialog = ProgressDialog.show(this, "", StringDecoder.decode(new byte[]{}, 85));
        AccountService.getInstance().requestReset(account, password, code, new AccountService.RegisterCallback() {
            @Override
            public void onResult(final int resultCode, final String message, final int detail) {
                // The service may answer on another thread; posting moves the dismiss and the
                // messages onto the handler's thread.
                PasswordResetActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PasswordResetActivity.this.progressDialog.dismiss();
                        // Zero is success: the message shows, then after 1000 ms the account is
                        // recorded on the shared currentAd and the screen closes, giving the user
                        // time to read it.
                        if (resultCode == 0) {
                            PasswordResetActivity.this.showError(StringDecoder3.decode(new byte[]{}, 187));
                            PasswordResetActivity.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BasePasswordResetActivity.currentAd.recordReset(account);
                                    PasswordResetActivity.this.finish();
                                }
                            }, 1000L);
                            return;
                        }
                        // Any nonzero code keeps the screen open and shows the service's message
                        // after a decoded prefix, so the user can edit and resend.
                        PasswordResetActivity.this.showError(StringDecoder.decode(new byte[]{}, 254) + message);
                    }
                });
            }
        });
    }

    public final void setupListeners() {
        // Each field schedules its hint 3 seconds after the last edit while the input is invalid
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(PasswordResetActivity.getLogTag(PasswordResetActivity.this),
                        StringDecoder3.decode(new byte[]{}, 28) + editable.toString().trim());
                // Removing before reposting keeps at most one pending check: edits at 0 s, 1 s and
                // 2 s leave a single run at 5 s, and a valid value cancels it outright.
                PasswordResetActivity.this.handler.removeCallbacks(PasswordResetActivity.this.accountCheckRunnable);
                if (!editable.toString().trim().contains(StringDecoder.decode(new byte[]{}, 49))) {
                    PasswordResetActivity.this.handler.postDelayed(PasswordResetActivity.this.accountCheckRunnable, 3000L);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        this.confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                PasswordResetActivity.this.handler.removeCallbacks(PasswordResetActivity.this.confirmCheckRunnable);
                // This compares the untrimmed texts, while submitPasswordReset compares trimmed
                // ones, so a trailing space schedules a hint here even though submission would
                // accept the pair.
                if (!PasswordResetActivity.getNewPasswordInput(PasswordResetActivity.this).getText().toString()
                        .equals(editable.toString())) {
                    PasswordResetActivity.this.handler.postDelayed(PasswordResetActivity.this.confirmCheckRunnable, 3000L);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                PasswordResetActivity.this.handler.removeCallbacks(PasswordResetActivity.this.codeCheckRunnable);
                // The validator's result is kept in normalizedInput, which submitPasswordReset
                // later compares and shows as its error text.
                PasswordResetActivity.this.normalizedInput = InputValidator.validateCode(editable.toString().trim());
                if (!PasswordResetActivity.this.normalizedInput.equals(StringDecoder3.decode(new byte[]{}, 89))) {
                    PasswordResetActivity.this.handler.postDelayed(PasswordResetActivity.this.codeCheckRunnable, 3000L);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade from 0 to 1 alpha over 300 ms starts, but finish is called at once
                // without waiting for it.
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                PasswordResetActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                // Runs the same checks and request as submitPasswordReset through the static
                // helper.
                PasswordResetActivity.submit(PasswordResetActivity.this);
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach instance fields and methods through an
     * explicit activity argument.
     */
    public static String getLogTag(PasswordResetActivity activity) {
        return activity.logTag;
    }

    public static EditText getNewPasswordInput(PasswordResetActivity activity) {
        return activity.newPassword;
    }

    public static void submit(PasswordResetActivity activity) {
        activity.submitPasswordReset();
    }
}
