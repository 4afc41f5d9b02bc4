/*
 * A template view whose native part is a TextView. setAdInfo fills it with the ad's title from
 * ObjectUtils.getTitle, so it stays empty until that call.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.util.ObjectUtils;

/** The bar under a reward ad's video: the ad's title. */
public class AdBottomView extends NativeViewBase {
    public AdBottomView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    /**
     * Can be called again to replace the text with another ad's title.
     */
    public void setAdInfo(AdInfo adInfo) {
        ((TextView) __mNative).setText(ObjectUtils.getTitle(adInfo));
    }
}
