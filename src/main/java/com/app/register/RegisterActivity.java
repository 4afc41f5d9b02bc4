/*
 * Runs a registration screen that reads account, password, confirmation, real name and code
 * fields, checks them in a fixed order and submits them through
 * AccountService.getInstance().requestRegister. Text watchers on the account, confirmation and
 * code fields post delayed runnables on one shared Handler, and the code watcher also writes the
 * errorMessage field that attemptRegister reads before submitting. The close and real-name buttons
 * both require the agreement checkbox to be ticked, asking through a dialog when it is not.
 * onCreate must assign every view and the Handler before bindTextWatchers runs, because the
 * listeners and spans use them.
 */
package com.app.register;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import sdk.common.util.text.strings.StringDecoder3;
import sdk.common.util.text.strings.TextDecoder;
import sdk.platform.common.helper.agreement.AgreementHelper;
import sdk.platform.user.account.AccountService;
import sdk.platform.user.account.BaseAccountActivity;
import sdk.account.core.base.InputValidator;

public class RegisterActivity extends BaseAccountActivity {
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText realNameInput;
    public EditText codeInput;
    public ImageView closeButton;
    public ImageView realNameButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;

    /**
     * Decoded once when the activity is constructed; the account watcher reads it through
     * getLogTag as the Log tag.
     */
    public String logTag = StringDecoder3.decode(new byte[]{}, 127);

    /**
     * These static helpers only hand back a field or forward a call, giving the anonymous
     * listeners below an explicit activity to work on.
     */
    public static String getLogTag(RegisterActivity activity) {
        return activity.logTag;
    }

    public static void startRegister(RegisterActivity activity) {
        activity.attemptRegister();
    }

    public static EditText getPasswordInput(RegisterActivity activity) {
        return activity.passwordInput;
    }

    public static CheckBox getAgreementCheckBox(RegisterActivity activity) {
        return activity.agreementCheckBox;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_register);

        closeButton = findViewById(R.id.iv_close);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        realNameInput = findViewById(R.id.et_real_name);
        codeInput = findViewById(R.id.et_code);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.cb_agreement);

        // Created during onCreate on the main thread, so every postDelayed below runs its runnable
        // on that thread; it has to exist before bindTextWatchers attaches watchers that use it.
        activityLayouts = new Handler();
        bindTextWatchers();
    }

    /**
     * Each check that fails shows one message and returns, so only the first problem is reported;
     * fields are trimmed first, so an account of "   " fails the first check as empty.
     */
    public final void attemptRegister() {
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showError(StringDecoder3.decode(new byte[]{}, 41));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(StringDecoder3.decode(new byte[]{}, 44));
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showError(TextDecoder.decode(new byte[]{}, 245));
            return;
        }

        String realName = realNameInput.getText().toString().trim();
        if (realName.length() == 0) {
            showError(TextDecoder.decode(new byte[]{}, 21));
            return;
        }

        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showError(StringDecoder3.decode(new byte[]{}, 146));
            return;
        }

        // Runs only after all five fields are non-empty, and rejects an account that lacks the
        // decoded substring.
        if (!account.contains(StringDecoder3.decode(new byte[]{}, 177))) {
            showError(StringDecoder3.decode(new byte[]{}, 203));
            return;
        }

        // Compares the trimmed values, so "abc " and "abc" count as matching here.
        if (!password.equals(confirmPassword)) {
            showError(StringDecoder3.decode(new byte[]{}, 79));
            return;
        }

        // errorMessage is the field that the code watcher last set from
        // InputValidator.validateCode; submission goes on only when it equals the decoded value,
        // otherwise that stored message is shown.
        if (!errorMessage.equals(TextDecoder.decode(new byte[]{}, 211))) {
            showError(errorMessage);
            return;
        }

        // Kept in the entries field so the callback can dismiss it when the result arrives.
        entries = ProgressDialog.show(this, "", TextDecoder.decode(new byte[]{}, 133));

        // Inside this callback the parameters code and errorMessage hide the outer code string and
        // the errorMessage field.
        AccountService.getInstance().requestRegister(account, password, realName, code, new AccountService.RegisterCallback() {
            @Override
            public void onResult(int code, String errorMessage, int requestId) {
                entries.dismiss();

                // The result is handled 1000 ms after the dialog closes; on success a second 1000
                // ms delay follows, so the screen finishes about 2 s after the callback.
                activityLayouts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showError(TextDecoder.decode(new byte[]{}, 205));
                            activityLayouts.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Saves the trimmed account captured from the outer method,
                                    // before the activity finishes.
                                    currentAd.saveAccount(account);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Here errorMessage is the callback's parameter, appended after a
                            // decoded prefix.
                            showError(TextDecoder.decode(new byte[]{}, 220) + errorMessage);
                        }
                    }

                }, 1000);
            }
        });
    }

    /**
     * Called once from onCreate; besides the listeners it also builds the agreement links at its
     * end.
     */
    public final void bindTextWatchers() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed account after every edit.
                Log.i(getLogTag(RegisterActivity.this), TextDecoder.decode(new byte[]{}, 41) + s.toString().trim());
                // Removing before reposting keeps at most one getSections pending, so it runs 3000
                // ms after the last edit, and only when the text then lacks the decoded substring.
                activityLayouts.removeCallbacks(getSections);
                if (!s.toString().trim().contains(StringDecoder3.decode(new byte[]{}, 202))) {
                    activityLayouts.postDelayed(getSections, 3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same debounce for checkConfirmPassword; the comparison is untrimmed, and edits
                // to the password field itself do not trigger it.
                activityLayouts.removeCallbacks(checkConfirmPassword);
                if (!getPasswordInput(RegisterActivity.this).getText().toString().equals(s.toString())) {
                    activityLayouts.postDelayed(checkConfirmPassword, 3000);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                activityLayouts.removeCallbacks(checkCode);
                // Rewritten on every edit of the code field, so attemptRegister always sees the
                // result for its latest text.
                errorMessage = InputValidator.validateCode(s.toString().trim());
                if (!errorMessage.equals(TextDecoder.decode(new byte[]{}, 2))) {
                    // checkCode is scheduled 3000 ms after the last edit only while the validator
                    // result differs from the decoded value.
                    activityLayouts.postDelayed(checkCode, 3000);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms; the animation runs
                // alongside whatever the branch below does.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);

                alpha.start();
                // With the box unticked a dialog that cannot be cancelled appears: the neutral
                // button only closes it and keeps the screen, the positive button ticks the box
                // and then finishes; with the box ticked the screen finishes at once.
                if(!getAgreementCheckBox(RegisterActivity.this).isChecked()){

                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(TextDecoder.decode(new byte[]{}, 166))
                            .setMessage(TextDecoder.decode(new byte[]{}, 228))
                            .setCancelable(false)
                            .setNeutralButton(TextDecoder.decode(new byte[]{}, 210), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 63), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    getAgreementCheckBox(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();


                }else{
                    finish();
                }

            }
        });

        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
                // Same agreement gate, but agreeing leads to attemptRegister, whose field checks
                // can still stop the registration.
                if (!getAgreementCheckBox(RegisterActivity.this).isChecked()) {

                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder3.decode(new byte[]{}, 181))
                            .setMessage(StringDecoder3.decode(new byte[]{}, 19))
                            .setCancelable(false)
                            .setNeutralButton(TextDecoder.decode(new byte[]{}, 49), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 241), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    getAgreementCheckBox(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();

                                    startRegister(RegisterActivity.this);
                                }
                            })
                            .create()
                            .show();


                } else {
                    startRegister(RegisterActivity.this);
                }

            }
        });

        setupAgreementLinks();
    }

    public final void setupAgreementLinks() {
        // Rebuilt from the plain string of the current text, so any styling already in that text
        // is not carried over.
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText.getText().toString());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span over characters 6 to 10 calls openPrivacyPolicy.
                AgreementHelper.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState without calling super replaces ClickableSpan's
                // default link styling, so the text is drawn red without the default underline.
                ds.setColor(0xFFFF0000);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span over characters 11 to 15 calls openUserAgreement.
                AgreementHelper.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFFFF0000);
            }
        };

        // Make the two link ranges of the agreement text clickable
        spannable.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The ranges are fixed character indices, so the agreement text must be at least 15
        // characters long or setSpan throws; character 10 belongs to neither span, and
        // EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that span.
        spannable.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }

}
