/*
 * Looks up resource ids by name and type at runtime in the app's own package; a name with no such
 * resource gives 0.
 */
package com.yyxx.crglib.core;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
