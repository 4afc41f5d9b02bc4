/*
 * Converts dp to pixels rounded to nearest: 10 dp at density 1.5 gives 15.
 */
package sdk.module.core.util.display;

import android.content.Context;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
