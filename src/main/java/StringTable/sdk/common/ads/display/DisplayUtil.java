/*
 * Converts dp to whole pixels by density, adding 0.5 to round; 10 dp at density 2.75 gives 28.
 */
package StringTable.sdk.common.ads.display;

import android.content.Context;

public final class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
