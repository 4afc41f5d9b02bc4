/*
 * Converts a length in density-independent pixels to a float pixel count using the context's
 * display metrics.
 */
package StringTable.game.core.ad.util;

import android.content.Context;
import android.util.TypedValue;

public final class TypefaceHelper {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
