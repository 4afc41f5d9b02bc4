/*
 * Shows a centered, full-width consent screen whose text carries tappable ranges that open the
 * user agreement, the privacy policy and, when an agreement URL is configured, a third-party
 * document, all through Limits. onCreate sets the orientation, fills the header lines from the
 * configured titles and builds the text. It also tags the three buttons 1 to 3 and routes every
 * click to onClick, which dispatches on that tag. The mode from getAgreementFlag decides whether
 * the secondary button appears and whether leaving goes straight to closeDialog or first opens a
 * confirmation dialog. While that dialog is up, rootView is hidden, and each dialog path either
 * restores it or finishes the activity.
 */
package com.midalio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.jh.gzdssjh.vivo.R;

import app.core.lib.lib.app.AppSettings;
import app.core.lib.lib.policy.Limits;
import app.core.lib.lib.util.Logger;
import app.core.lib.util.ads.AdInfo;
import app.core.lib.util.ads.DebugLog;
import app.lib.lib.util.util.AdMediator;
import app.lib.lib.util.util.TextDecoder;
import app.ui.PrefManager;
import app.ui.dialog.SizedDialog;

/**
 * Acts as its own click listener, so the three buttons and the age-tip image share one dispatcher
 * that tells them apart by tag or id.
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = AdMediator.timer(new byte[]{}, 84);

    private Button closeBtn;
    private Button nagativeBtn;

    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Set in onCreate from the config. It selects the age-tip image and is passed to getUrl when
     * that image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0, and passed to every Limits open call made
     * from the text links.
     */
    public int companyIndex = 0;

    /**
     * Assigned in showCancelDialog and read by that dialog's own listeners to cancel it, so it
     * holds a value before any of its buttons can be tapped.
     */
    private Dialog cancelDialog;
    /**
     * Content container looked up in onCreate. It is made INVISIBLE while the confirmation dialog
     * shows and VISIBLE again when the dialog closes without leaving.
     */
    private View rootView = null;


    /**
     * Reads the mode from Limits on each call and maps -1 to 6. For example, with -1 the secondary
     * button is shown, the close button opens the confirmation dialog, and that dialog's cancel
     * button then leaves through closeDialog.
     */
    private int getAgreementFlag() {
        int orientation = Limits.getInstance().getAgreementFlag();
        if (orientation == -1) {
            orientation = 6;
        }
        return orientation;
    }

    /**
     * Leaving path: it resets the shown state in PrefManager, calls listener.activityLayouts only
     * when a listener is registered, then finishes the activity.
     */
    private void closeDialog() {
        PrefManager.getInstance(this).resetGuideShown();
        if (null != PrefManager.getInstance(this).listener) {
            PrefManager.getInstance(this).listener.activityLayouts();
        }
        finish();
    }

    /**
     * finalFlag is the mode the caller already read, and it decides what the dialog's cancel
     * button does.
     */
    private void showCancelDialog(int finalFlag) {
        Logger.log(TextDecoder.decode(new byte[]{}, 36));

        // The content argument is empty because createMyDialog always builds its message from
        // createSpannableString(1). The two strings label the ok and cancel buttons.
        cancelDialog = createMyDialog(this, "",
                getString(R.string.tvr),
                getString(R.string.jcq),
                new View.OnClickListener() {
                    // Ok button: it runs the same steps as the positive button in onClick, marking
                    // the guide shown, calling listener.onDismiss if one is set, and finishing.
                    @Override
                    public void onClick(View view) {
                        Logger.log(TextDecoder.decode(new byte[]{}, 117));
                        cancelDialog.cancel();
                        PrefManager.getInstance(AgreementActivity.this).markGuideShown();
                        if (null != PrefManager.getInstance(AgreementActivity.this).listener) {
                            PrefManager.getInstance(AgreementActivity.this).listener.onDismiss();
                        }
                        AgreementActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    // Cancel button: in modes 3 and 6 it leaves through closeDialog. In modes 2
                    // and 5 it only closes the dialog and brings the main content back.
                    @Override
                    public void onClick(View view) {
                        Logger.log(AdMediator.timer(new byte[]{}, 209));
                        if ((finalFlag == 3) || (finalFlag == 6)) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    // Close icon: it returns to the main content in every mode without touching
                    // PrefManager.
                    @Override
                    public void onClick(View view) {
                        Logger.log(TextDecoder.decode(new byte[]{}, 201));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });

        // Back presses and outside touches cannot dismiss the dialog, so one of its three
        // listeners is the only way out.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE keeps the content's space in the layout while it is not drawn.
        rootView.setVisibility(View.INVISIBLE);

    }

    /**
     * Tagged views are the three buttons. Untagged clicks fall through to the id check, which
     * handles only the age-tip image.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int tagFlag = (Integer) view.getTag();

            switch (tagFlag) {
                // Close button: modes 2, 3, 5 and 6 ask for confirmation first. Any other mode,
                // such as 1 or 4, leaves at once through closeDialog.
                case 1:
                    Logger.log(AdMediator.timer(new byte[]{}, 126));
                    int finalFlag = getAgreementFlag();
                    if (finalFlag == 2 || finalFlag == 3 || finalFlag == 5 || finalFlag == 6) {
                        showCancelDialog(finalFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                // Positive button: it marks the guide shown, notifies onDismiss and finishes with
                // no confirmation in any mode.
                case 2:
                    Logger.log(TextDecoder.decode(new byte[]{}, 107));
                    PrefManager.getInstance(this).markGuideShown();
                    if (null != PrefManager.getInstance(this).listener) {
                        PrefManager.getInstance(this).listener.onDismiss();
                    }
                    finish();
                    break;
                // Secondary button: only modes 5 and 6 confirm. It is visible only in modes 4 to
                // 6, so in mode 4 it leaves directly.
                case 3:
                    Logger.log(AdMediator.timer(new byte[]{}, 104));
                    int finalFlag1 = getAgreementFlag();
                    if (finalFlag1 == 5 || finalFlag1 == 6) {
                        showCancelDialog(finalFlag1);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // Looks up a URL for the current flag. A null or empty result leaves the tap with no
            // effect.
            if (view.getId() == R.id.zsj) {
                String urlPath = AppSettings.getConfig().getUrl(this, flag);
                if (TextUtils.isEmpty(urlPath)) {
                    return;
                }
                AppSettings.getConfig().openUrl(this, urlPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. When the app targets SDK 28 or higher
        // and runs on API 26 or 27, only a warning is logged and no orientation is requested;
        // every other combination applies the configured orientation.
        if (getApplicationInfo().targetSdkVersion >= 28) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < 28) {
                DebugLog.warn(TextDecoder.decode(new byte[]{}, 171), AdMediator.timer(new byte[]{}, 183));
            } else {
                int showOrient = AppSettings.getConfig().getOrientation();
                setRequestedOrientation(showOrient);
            }
        } else {
            int showOrient = AppSettings.getConfig().getOrientation();
            setRequestedOrientation(showOrient);
        }
        // The config is attached before super.onCreate and before any of its later getters are
        // used here.
        AppSettings.getConfig().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smm);
        rootView = findViewById(R.id.w4i);
        // Full width and wrapped height, centered, so the activity is laid out like a dialog over
        // the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams
                .WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView textHead1 = findViewById(R.id.r1r);
        TextView textHead2 = findViewById(R.id.bf7);
        TextView textHead3 = findViewById(R.id.r5y);
        // All three headers start hidden. Each title that contains a matching key reveals its
        // header, and one title can reveal several. With a null or empty title array, header 2 is
        // shown by default.
        textHead1.setVisibility(View.GONE);
        textHead2.setVisibility(View.GONE);
        textHead3.setVisibility(View.GONE);
        if (AppSettings.getConfig().getTitles() != null && AppSettings.getConfig().getTitles().length > 0) {

            for (int i = 0; i < AppSettings.getConfig().getTitles().length; i++) {
                String title = AppSettings.getConfig().getTitles()[i];
                if (title.contains(AdMediator.timer(new byte[]{}, 79))) {
                    textHead2.setVisibility(View.VISIBLE);
                    textHead2.setText(getResources().getString(R.string.lw2) + getResources().getString(R.string.bv9));
                }
                if (title.contains(TextDecoder.decode(new byte[]{}, 191))) {
                    textHead1.setVisibility(View.VISIBLE);
                    textHead1.setText(getResources().getString(R.string.p5s) + getResources().getString(R.string.oao));
                }
                if (title.contains(TextDecoder.decode(new byte[]{}, 68))) {
                    textHead3.setVisibility(View.VISIBLE);
                    textHead3.setText(getResources().getString(R.string.qbh) + getResources().getString(R.string.iys));
                }
            }
        } else {
            textHead2.setVisibility(View.VISIBLE);
            textHead2.setText(getResources().getString(R.string.lw2) + getResources().getString(R.string.bv9));
        }
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        companyIndex = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 158), 0);
        TextView agreementContentTV = findViewById(R.id.iar);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        agreementContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        agreementContentTV.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = (Button) findViewById(R.id.wvw);
        // The tags drive the switch in onClick: close is 1, the secondary button is 3 and the
        // positive button is 2.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.m9);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.tmk);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.zsj);

        DebugLog.warn(TextDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 13) + AppSettings.getConfig()
                .getFlag());
        flag = AppSettings.getConfig().getFlag();
        // Flags 1 to 3 each pick one image. Any other value hides the image, so its click handler
        // cannot fire.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xme));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.c1_));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.m1y));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int finalFlag = getAgreementFlag();
        // The secondary button exists only in modes 4, 5 and 6. The default mode 6 therefore shows
        // it.
        if (finalFlag == 4
                || finalFlag == 5
                || finalFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        AdInfo.init(this);

        Logger.log(AdMediator.timer(new byte[]{}, 175));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;

    }

    /**
     * The size arguments 330f and -2.0f go to SizedDialog as given. A null listener leaves its
     * view without a click handler.
     */
    private Dialog createMyDialog(Context context, String content, String okBtnText,
                                  String cancelBtnText,
                                  View.OnClickListener okBtnClickListener,
                                  View.OnClickListener cancelBtnClickListener,
                                  View.OnClickListener closeBtnClickListener) {

        Dialog dialog = new SizedDialog(context, 330f, -2.0f,
                R.layout.yh_, R.style.dm3);

        // Sets the layout on this dialog so the lookups below resolve its views.
        dialog.setContentView(R.layout.yh_);

        TextView dialog_message = dialog.findViewById(R.id.skn);
        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);
        ImageView closeIV = (AppCompatImageView) dialog.findViewById(R.id.peb);
        dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog message always uses the type-1 text, whatever content was passed in.
        dialog_message.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(okBtnText);
        btnNegative.setText(cancelBtnText);

        if (null != okBtnClickListener) {
            btnPositive.setOnClickListener(okBtnClickListener);
        }
        if (null != cancelBtnClickListener) {
            btnNegative.setOnClickListener(cancelBtnClickListener);
        }

        if (null != closeBtnClickListener) {
            closeIV.setOnClickListener(closeBtnClickListener);
        }
        return dialog;
    }

    /**
     * Type 1 builds the dialog text and any other value builds the screen text. Fixed offsets mark
     * the linked ranges. For type 1 they are user 2 to 6, privacy 7 to 11 and third 12 to 18. For
     * type 0 they are user 7 to 13, privacy 14 to 20 and third 21 to 29. The chosen string
     * resource must be long enough for every range it uses, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String tipString = AppSettings.getConfig().getAgreementUrl();
        String target;
        int bookStarLength;

        // character offsets of the linked ranges inside the text
        int userStart;
        int privacyStart = 14;
        int thirdStart;
        int thirdLength = 6;
        // Chosen by whether the configured agreement URL is empty, and used only for the screen
        // text.
        String productName = TextUtils.isEmpty(tipString) ?
                getResources().getString(R.string.zez) : getResources().getString(R.string.nd2);
        if (type == 1) {
            target = TextUtils.isEmpty(tipString) ? getResources().getString(R.string.uve) : getResources().getString(R.string.zzw);
            userStart = 2;
            privacyStart = 7;
            thirdStart = 12;
            bookStarLength = 4;
        } else {
            target = productName;
            userStart = 7;
            thirdStart = 21;
            bookStarLength = 6;
            thirdLength = 8;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append(target);
        // With no agreement URL, only the user and privacy ranges are colored. With a URL, the
        // third range is colored as well.
        if (TextUtils.isEmpty(tipString)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(AdMediator.timer(new byte[]{}, 247))),
                    userStart, userStart + bookStarLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 238))),
                    privacyStart, privacyStart + bookStarLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 21))),
                    userStart, userStart + bookStarLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(AdMediator.timer(new byte[]{}, 197))),
                    privacyStart, privacyStart + bookStarLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(AdMediator.timer(new byte[]{}, 160))),
                    thirdStart, thirdStart + thirdLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Opens the user agreement for companyIndex. updateDrawState sets the link color and
        // removes the default underline, and the same pattern repeats for each link below.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.log(TextDecoder.decode(new byte[]{}, 78));
                Limits.getInstance().openUserAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 216)));
                ds.setUnderlineText(false);
            }
        }, userStart, userStart + bookStarLength, 0);

        // Opens the privacy policy over the same range that was colored above.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Limits.getInstance().openPrivacyPolicy(AgreementActivity.this, companyIndex);
                Logger.log(AdMediator.timer(new byte[]{}, 249));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(AdMediator.timer(new byte[]{}, 143)));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + bookStarLength, 0);

        // The third-party link exists only when an agreement URL is configured, which matches the
        // coloring rule above.
        if (!TextUtils.isEmpty(tipString)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Limits.getInstance().openThirdParty(AgreementActivity.this, companyIndex);
                    Logger.log(AdMediator.timer(new byte[]{}, 245));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(AdMediator.timer(new byte[]{}, 24)));
                    ds.setUnderlineText(false);
                }
            }, thirdStart, thirdStart + thirdLength, 0);
        }
        return spannableString;
    }

}
