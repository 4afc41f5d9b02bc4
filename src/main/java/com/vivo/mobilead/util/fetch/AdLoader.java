package com.vivo.mobilead.util.fetch;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Callbacks of the image loader; a caller overrides the results it takes. */
public class AdLoader {
    public interface LoadCallback {
        default void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        default void onFileLoaded(String url, byte[] data, File file) {
        }

        default void onError(VivoAdError error) {
        }
    }
}
