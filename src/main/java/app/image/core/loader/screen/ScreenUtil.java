package app.image.core.loader.screen;

import android.content.Context;

/** Pixels to dp on the context's display. */
public class ScreenUtil {
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
