/*
 * Factory that cannot be instantiated; its create method always returns null and does not read the
 * given context.
 */
package com.cyretro.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {}
    
    public static ReviewManager create(Context context) {
        return null;
    }
}
