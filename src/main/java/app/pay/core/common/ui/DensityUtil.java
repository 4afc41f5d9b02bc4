package app.pay.core.common.ui;

import android.content.Context;

/** dp to pixels on the context's display. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
