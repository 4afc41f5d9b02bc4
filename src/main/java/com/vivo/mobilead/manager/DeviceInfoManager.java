/*
 * Reads the display metrics of the given context's resources into a new Dimensions of width and
 * height in pixels on every call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.Dimensions;

/** Screen dimensions for ad requests. */
public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public Dimensions getDimensions(Context context) {
        // context must not be null, because it is dereferenced here without a check.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Dimensions(dm.widthPixels, dm.heightPixels);
    }
}
