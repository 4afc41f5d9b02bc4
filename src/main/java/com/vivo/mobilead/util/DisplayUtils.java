/*
 * Converts between dp and pixels with the context's display density, rounding to nearest by adding
 * 0.5 before truncating, and reads the current orientation.
 */
package com.vivo.mobilead.util;

import android.content.Context;

/** Display units and orientation of the SDK's views. */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
