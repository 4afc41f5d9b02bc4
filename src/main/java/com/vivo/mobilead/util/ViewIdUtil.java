package com.vivo.mobilead.util;

import android.view.View;

/** Ids for the views the SDK builds in code. */
public class ViewIdUtil {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
