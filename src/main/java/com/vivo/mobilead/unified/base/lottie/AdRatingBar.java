/*
 * A template view wrapping a RatingBar fixed at five stars and set as an indicator, so the viewer
 * cannot change the rating shown.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The app's rating (five stars) in a template. */
public class AdRatingBar extends NativeViewBase {
    public AdRatingBar(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        RatingBar bar = new RatingBar(context.forViewConstruction());
        bar.setNumStars(5);
        // Indicator mode ignores touches, so only setRating changes the stars.
        bar.setIsIndicator(true);
        __mNative = bar;
    }

    public void setRating(float rating) {
        ((RatingBar) __mNative).setRating(rating);
    }
}
