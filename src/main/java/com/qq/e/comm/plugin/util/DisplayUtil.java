/*
 * Reads screen size and density from the context's display metrics; the context must not be null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

/** Screen size and px/dp conversion from the display metrics. */
public class DisplayUtil {

    public static int pxToDp(Context context, int px) {
        // Float division, then rounding: 301 px at density 2.0 gives 150.5, which rounds to 151.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
