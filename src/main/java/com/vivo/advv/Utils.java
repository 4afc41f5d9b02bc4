package com.vivo.advv;

import android.content.res.Resources;

/** Unit and expression helpers of the SDK's virtual views. */
public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** A value written as an expression, ${...}, to be filled from the ad's data. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
