/*
 * Treats every orientation other than landscape, including undefined, as portrait.
 */
package ad.sdk.util.common.screen;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
