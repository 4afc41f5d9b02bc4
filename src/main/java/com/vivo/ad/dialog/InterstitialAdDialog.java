package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AnchorView;

/** The interstitial ad's dialog: the ad's title and text, its "dislike" that opens the feedback page, and the ad tag's anchor. */
public class InterstitialAdDialog extends AdDialog {
    public InterstitialAdDialog(Context context, AdInfo adModel, String positionId) {
        // adModel must not be null, because its ad style is read while the arguments to the base
        // constructor are built.
        super(context, adModel, null, null, positionId, null, null, adModel.getAdStyle());
    }

    /**
     * Adds the title, the description and a "Not interested" label as text rows in contentLayout,
     * then the anchor view after them; the rows appear in this order.
     */
    @Override
    public void initContentViews() {
        titleView = addText(adModel.getTitle());
        subtitleView = addText(adModel.getDescription());
        dislikeTextView = addText("Not interested");
        dislikeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback dialog and passes it this dialog, so the feedback flow works
                // against the interstitial it came from.
                showFeedbackDialog(InterstitialAdDialog.this);
            }
        });
        anchorView = new AnchorView(getContext());
        contentLayout.addView(anchorView);
    }

    @Override
    public void initExtraViews() {
        setContentView(rootLayout);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        contentLayout.addView(view);
        return view;
    }
}
