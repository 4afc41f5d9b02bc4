/*
 * Fills a RetainDialog with four buttons in order. The app card and the app's action button come
 * first, and their text stays empty until setData runs. Keep watching and leave follow with fixed
 * strings. setData writes the ad's title to the card and the ad's action label to the button.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;

import com.jh.gzdssjh.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ObjectUtils;
import com.vivo.mobilead.unified.base.view.dialog.RetainDialog;

/** The "leave now?" dialog that recommends the ad's app: its card (503), its button (505), keep watching (502), exit (504). */
public class RecommendRetainDialog extends RetainDialog<AdInfo> {
    private final Button card;
    private final Button action;

    public RecommendRetainDialog(Context context) {
        super(context);
        card = addAction("", 503);
        action = addAction("", 505);
        addAction(context.getString(R.string.vivo_ad_keep_watching), 502);
        addAction(context.getString(R.string.vivo_ad_leave), 504);
    }

    @Override
    public void setData(AdInfo data) {
        // Can run again with another ad; only the two app buttons change.
        card.setText(ObjectUtils.getTitle(data));
        action.setText(ObjectUtils.getActionButtonText(getContext(), data));
    }
}
