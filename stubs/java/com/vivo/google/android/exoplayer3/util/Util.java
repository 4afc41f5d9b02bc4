package com.vivo.google.android.exoplayer3.util;

import android.content.Context;
import android.os.Build;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): the user agent of the player'"'"'s requests. */
public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + "/" + Build.VERSION.RELEASE;
    }
}
