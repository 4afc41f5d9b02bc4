/*
 * Decodes a bitmap from the app's assets by name and can wrap it as a drawable for the context's
 * resources. An open or decode failure returns null, and the stream is closed in every case.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** The SDK's own pictures, read from the app's assets; null when the asset is not there. */
public class BitmapUtils {
    public static Bitmap loadBitmap(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(Context context, String assetName) {
        Bitmap bitmap = loadBitmap(context, assetName);
        // A null bitmap passes through as null, so callers check one value.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
