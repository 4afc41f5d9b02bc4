/*
 * Reads system UI measures, namely status bar height, screen width and height, and orientation,
 * from system resources, and reads a view's position and size on screen.
 */
package com.vivo.mobilead.util;

import android.content.res.Resources;
import android.view.View;

/** Screen measures of the system UI. */
public class ScreenUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // The status bar height is looked up by name in the android package. An id of 0 means no
        // such dimension exists, so the method returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Where a view stands on the screen: x, y. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills the array in place, with x at index 0 and y at index 1, in
        // pixels.
        view.getLocationOnScreen(location);
        return location;
    }

    /** A view's size: width, height. */
    public static int[] getSize(View view) {
        // Both values are 0 until the view has been laid out.
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(android.content.Context context) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        return context.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
