/*
 * Shows the feedback reasons of an ad as a column of text rows, rebuilt on every show(type) call.
 * Tapping a row reports its id with sourceAppend, sets the ad config's hint flag and dismisses the
 * dialog. The show and dismiss events are forwarded to an optional FeedbackDialogListener.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdReporter;

import java.util.List;

/** The feedback page of an ad: the reasons under the picked option; picking one reports it and closes the page. */
public class FeedbackDialog extends Dialog {
    private final AdInfo adInfo;
    private final String sourceAppend;
    private FeedbackDialogListener listener;

    public interface FeedbackDialogListener {
        void dismiss();

        void onShow();
    }

    public FeedbackDialog(Context context, AdInfo adInfo, String sourceAppend) {
        super(context);
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        // Both dialog listeners read the listener field when the event fires, so
        // setFeedbackListener works whenever it is called before the show or dismiss.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setFeedbackListener(FeedbackDialogListener listener) {
        this.listener = listener;
    }

    /** Opens the page of option `type`: its finer reasons, or all reasons when it has none. */
    public void show(int type) {
        List<AdItem> items = adInfo.getItems();
        // Falls back to the top-level list when type is out of range or the chosen option has no
        // children. Example: with three items, type 1 having two children shows those two rows;
        // type 5 shows all three items.
        if (type >= 0 && type < items.size() && !items.get(type).getChildren().isEmpty()) {
            items = items.get(type).getChildren();
        }
        // A new page replaces the previous content view on every call, so rows from an earlier
        // type never remain.
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (final AdItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report is sent before dismissing, so it goes out even if the dismiss
                    // listener tears things down.
                    AdReporter.reportSelect(adInfo, item.getId(), sourceAppend);
                    adInfo.getConfig().setHint(true);
                    // Dismissing fires the OnDismissListener set in the constructor, which in turn
                    // calls listener.dismiss().
                    dismiss();
                }
            });
            page.addView(row);
        }
        setContentView(page);
        show();
    }
}
