/*
 * Shows a single-button notice for a dialog page. On show it reads a title from params and opens a
 * NoticeContentDialog with it. That inner dialog swaps in a notice-style DialogContentView on a
 * transparent window and falls back to default text when the title is empty. It ignores the back
 * key, so its one button, handled by NoticeClickListener, is how it is closed here.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.DialogPage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import protect.strings.text.codec.decoder.AdMediator;
import protect.strings.text.codec.decoder.StringDecoder3;

public class NoticeDialog extends DialogPage {
    public NoticeDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        Logger.log(AdMediator.timer(new byte[]{}, 38), AdMediator.timer(new byte[]{}, 203));
    }

    @Override
    public void show() {
        super.show();
        String title = (String) params.get(AdMediator.timer(new byte[]{}, 84));
        // No reference to the dialog is kept. A null title is allowed and replaced in setupViews.
        NoticeContentDialog dialog = new NoticeContentDialog(activity, title);
        dialog.show();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean shouldShow() {
        Logger.log(StringDecoder3.decode(new byte[]{}, 14), StringDecoder3.decode(new byte[]{}, 1));
        // Returns true whatever the base check would say, after logging.
        return true;
    }

    public static class NoticeContentDialog extends BaseDialog {
        /**
         * Starts as the params title and is overwritten with default text when null or empty.
         */
        public String title;

        public NoticeContentDialog(Context context, String title) {
            super(context);
            this.title = title;
            setupViews();
        }

        @Override
        public void onCreate() {
            // A transparent window background leaves only the content view's own drawing visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogContentView view = new DialogContentView(context, DialogContentView.Style.NOTICE);
            setContentView(view, view.buildLayoutParams());
            contentView = view;
        }

        /**
         * The override does not call super, so the back key cannot close this dialog.
         */
        @Override
        public void onBackPressed() {
            // do nothing
        }

        public void setupViews() {
            setTitle(AdMediator.timer(new byte[]{}, 3));
            // TextUtils.isEmpty covers both null and "", so a missing param still gives a message.
            if (TextUtils.isEmpty(title)) {
                title = AdMediator.timer(new byte[]{}, 28);
            }
            setMessage(title);
            View view = getTitleView();
            // Left padding applies only when the title view is a TextView. 16dp is converted to
            // pixels, so at density 3.0 it becomes 48px, and the int cast truncates fractions.
            if (view instanceof TextView) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                view.setPadding(paddingLeft, 0, 0, 0);
            }
            View btn = findPrimaryButton(AdMediator.timer(new byte[]{}, 56));
            btn.setOnClickListener(new NoticeClickListener(this));
        }
    }
}
