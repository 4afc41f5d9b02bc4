/*
 * Converts int dp to pixels by delegating to the ads display DisplayUtil, which rounds to nearest.
 */
package StringTable.sdk.common.util.display;

import android.content.Context;

public final class DisplayUtil {
    public static int dp2px(Context context, int dp) {
        return StringTable.sdk.common.ads.display.DisplayUtil.dp2px(context, dp);
    }
}
