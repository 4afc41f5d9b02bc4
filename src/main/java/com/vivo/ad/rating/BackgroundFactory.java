/*
 * Builds a solid GradientDrawable from a colour string and a corner radius that is converted from
 * dp to pixels for the given context.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DisplayUtils;

/** Round-cornered plain backgrounds of the ad views. */
public class BackgroundFactory {
    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so callers
        // must pass a valid colour such as "#RRGGBB".
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DisplayUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
