/*
 * Builds the two-button RetainDialog that the reward screen uses, with keep watching first and
 * then leave. It needs no ad data, so setData ignores its argument.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.jh.gzdssjh.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.dialog.RetainDialog;

/** The plain "leave now?" dialog: leave (501) or keep watching (502). */
public class StandardRetainDialog extends RetainDialog<AdInfo> {
    public StandardRetainDialog(Context context) {
        super(context);
        addAction(context.getString(R.string.vivo_ad_keep_watching), 502);
        addAction(context.getString(R.string.vivo_ad_leave), 501);
    }

    @Override
    public void setData(AdInfo data) {
    }
}
