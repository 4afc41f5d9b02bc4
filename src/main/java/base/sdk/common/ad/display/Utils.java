/*
 * Converts density-independent pixels to screen pixels for the given context by delegating to
 * DisplayUtil.
 */
package base.sdk.common.ad.display;

import android.content.Context;

import StringTable.sdk.common.ads.display.DisplayUtil;

public final class Utils {
    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }
}
